/*
 * Runs first-start onboarding against the stub server. The device is placed where the geocoded zip
 * decides which stations the server lists. Each path must end with onboarding finished, marked as
 * seen, and the weather map started: picking a station, a place with no station, a refused
 * location permission, and a tap just before the activity is recreated. The After method resets
 * RxJavaPlugins for tests that install an error handler.
 */
package com.fenbevex.android.stormshield.ui.onboarding.onboarding;

import static com.fenbevex.android.stormshield.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.TestServer;
import com.fenbevex.android.stormshield.TestSupport;
import com.fenbevex.android.stormshield.domains.MediaProvider;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;
import com.fenbevex.android.stormshield.ui.weathermap.WeatherMapActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    /**
     * Both location permissions. The activity is expected to request exactly these two together.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void resetSchedulers() {
        // Undoes setErrorHandler and any other RxJavaPlugins hook a test installed. These hooks
        // are static and would otherwise carry into later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void firstStartPicksAStationAndOpensTheMap() {
        // For zip 73069 the server lists two stations, the first being KWXN News 4.
        givePlace("73069");
        ActivityController<OnboardingActivity> controller =
                Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();

        RecyclerView list = waitForStations(activity);
        // Each row is a plain TextView holding the station name, and tapping it chooses that
        // station.
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("KWXN News 4", first.getText().toString());
        first.performClick();

        waitForMap(activity);
        // Exactly one provider must be stored, the one tapped, and location services must be
        // switched on.
        List<MediaProvider> stored = App.get().dependencies.mediaProviderManager().getProvider().blockingGet();
        assertEquals(1, stored.size());
        assertEquals("KWXN", stored.get(0).call_letters());
        assertTrue(App.get().dependencies.stormShieldPreferencesProvider().isLocationServicesEnabled());
        // Closing runs the push update with the billing inventory before billing shuts down.
        controller.destroy();
    }

    @Test
    public void aStationTappedJustBeforeTheScreenIsRebuiltStillOpensTheMap() {
        givePlace("73069");
        ActivityController<OnboardingActivity> controller =
                Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();
        RecyclerView list = waitForStations(activity);
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this list instead of crashing, so the test can
        // assert that none happened.
        RxJavaPlugins.setErrorHandler(errors::add);
        // Slowing io by 300 ms keeps the work started by the tap running while the activity is
        // recreated.
        TestSupport.delayIo(300);

        list.getChildAt(0).performClick();
        // The test then waits on the old instance, so the tap made there must still lead to
        // finishing and starting the map.
        controller.recreate();

        waitForMap(activity);
        // List.of() equals any empty list, so this assertion fails and lists every undelivered
        // error if there were any.
        assertEquals(List.of(), errors);
    }

    @Test
    public void placeWithoutStationStillReachesTheMap() {
        // For zip 99723 the server has no stations, so the screen shows a message and a continue
        // button instead of a list.
        givePlace("99723");
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();

        View next = activity.findViewById(R.id.continue_button);
        // The button becomes visible only after the station lookup finishes.
        waitFor(() -> next.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.onboarding_no_providers),
                ((TextView) activity.findViewById(R.id.message)).getText().toString());
        next.performClick();

        waitForMap(activity);
        assertTrue(App.get().dependencies.mediaProviderManager().getProvider().blockingGet().isEmpty());
    }

    @Test
    public void refusedPermissionSaysSoAndReachesTheMap() {
        // With the permissions denied, the activity requests them during setup. Robolectric shows
        // no prompt, so the test delivers the result itself.
        shadowOf(App.get()).denyPermissions(PERMISSIONS);
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);
        // Both results are denied, in the order requested, and idling the looper runs the
        // resulting screen update.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.onboarding_permission_refused),
                ((TextView) activity.findViewById(R.id.message)).getText().toString());
        StormShieldPreferencesProvider preferences = App.get().dependencies.stormShieldPreferencesProvider();
        // A refusal leaves location services off but still records that the permission dialog was
        // seen.
        assertFalse(preferences.isLocationServicesEnabled());
        assertTrue(preferences.hasSeenLocationPermissionDialog());
        activity.findViewById(R.id.continue_button).performClick();
        waitForMap(activity);
    }

    /** Grants the permission and puts the device at a place whose address has the zip. */
    private static void givePlace(String zip) {
        TestSupport.putDeviceAt(35.2, -97.4);
        Address address = new Address(Locale.US);
        // Only the postal code decides the outcome of these tests; the locality and state just
        // complete the address.
        address.setLocality("Somewhere");
        address.setAdminArea("OK");
        address.setPostalCode(zip);
        // The geocoder is a private field of the current location manager. It is read by
        // reflection so that its shadow can return this one address for every lookup.
        Geocoder geocoder = ReflectionHelpers.getField(App.get().dependencies.currentLocationManager(), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
    }

    /** Waits for the list of Norman's two stations. */
    private static RecyclerView waitForStations(OnboardingActivity activity) {
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait is on two laid-out children, not two adapter items, so both rows exist as views
        // before the first is tapped.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    /** Waits for the map to be started, and checks onboarding is closed and marked complete. */
    private static Intent waitForMap(OnboardingActivity activity) {
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it polled, since getNextStartedActivity
        // removes the intent it returns.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WeatherMapActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(App.get().dependencies.stormShieldPreferencesProvider().hasSeenOnboarding());
        return started[0];
    }
}
