/*
 * Drives WeatherMapActivity end to end under Robolectric against a StubServer that is started once
 * for the class. The tests cover onboarding routing, camera placement, pins and the hint, the
 * alert badge, purchase-gated frames and overlays, radar animation, the current-location flow and
 * push registration. Each test first seeds preferences, saved locations or store purchases, then
 * calls start, which marks onboarding complete, opens the activity through TestSupport and settles
 * background work before returning it. Helpers read camera, layers and overlays from the
 * activity's map, and they idle the main looper after each click so that posted work runs before
 * any assertion. unpaid runs after every test and clears screens and owned purchases, so state
 * does not carry from one test to the next.
 */
package com.fenbevex.android.stormshield.ui.weathermap;

import static android.os.Looper.getMainLooper;
import static com.fenbevex.android.stormshield.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.fenbevex.android.StormShieldProperties;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.TestServer;
import com.fenbevex.android.stormshield.TestSupport;
import com.fenbevex.android.stormshield.billing.dialog.InAppPurchaseDialogFragment;
import com.fenbevex.android.stormshield.domains.CurrentLocationUpdate;
import com.fenbevex.android.stormshield.messaging.FenbevexGCMRegistrationService;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;
import com.fenbevex.android.stormshield.ui.alerts.AlertsPerLocationActivity;
import com.fenbevex.android.stormshield.ui.onboarding.onboarding.OnboardingActivity;
import com.fenbevex.android.stormshield.ui.savedlocations.SavedLocationsActivity;
import com.fenbevex.android.stormshield.ui.settings.SettingsActivity;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.DetailedForecastDialogFragment;
import com.fenbevex.android.stormshield.ui.weathermap.options.MapOptionsDialogFragment;
import com.fenbevex.android.stormshield.utils.LayerUtil;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.weather.pangea.map.camera.CameraPosition;
import com.wsi.mapsdk.map.WSIMap;
import com.wsi.mapsdk.map.WSIMapGeoOverlay;
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode;
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode;
import com.wsi.mapsdk.map.WSIMapType;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubserver.StubServer;

/** The map screen's jobs, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherMapActivityTest {

    /**
     * Both location permissions, kept in one array so that grantPermissions and
     * onRequestPermissionsResult receive the same pair; the grant-results array passed with it has
     * one PERMISSION_GRANTED entry per element, in the same order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Static so one server serves every test in the class. Tests use its url() to build logo URLs
     * and query lastUnregister to check what the push registration sent.
     */
    private static StubServer server;
    /**
     * Controller of the activity opened by the latest start call, replaced each time start runs.
     * aChosenSavedLocationMovesTheCamera uses it to walk that activity through pause, stop,
     * restart and resume around a returned result.
     */
    private ActivityController<WeatherMapActivity> controller;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    /**
     * Runs after each test. Clearing TestStore matters because a purchase recorded with
     * TestStore.own would otherwise unlock future frames or paid overlays in later tests, which
     * expect them locked.
     */
    @After
    public void unpaid() {
        TestSupport.closeScreens();
        TestStore.clear();
    }

    @Test
    public void firstRunGoesToOnboardingLaterRunsShowTheMap() {
        // Opened directly instead of through start, so onboarding is not marked complete. The
        // activity finishes itself, and the only thing it starts is OnboardingActivity.
        WeatherMapActivity first = TestSupport.open(WeatherMapActivity.class, null).get();
        assertTrue(first.isFinishing());
        assertEquals(OnboardingActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // start marks onboarding complete first, so this second opening stays open and launches
        // nothing.
        WeatherMapActivity later = start(new Intent());
        assertFalse(later.isFinishing());
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void mapReadyMovesTheCameraToTheSavedPositionOrThePushedPlace() {
        // a known current place does not take the camera from either
        useCurrentPlace(35.22, -97.44, "Norman", "73069");
        // A saved camera position wins over the known current place: the camera lands on 39.75,
        // -104.99 at zoom 6 rather than on the current place.
        prefs().saveWeatherMapCameraPosition(39.75, -104.99, 6f);
        assertCamera(start(new Intent()), 39.75, -104.99, 6);

        // The push extras from_push, lat and lng override the saved position. Zoom 7.5 is the same
        // zoom asserted when a saved location or the current place is chosen.
        Intent push = new Intent().putExtra("from_push", true).putExtra("lat", 25.76).putExtra("lng", -80.19);
        assertCamera(start(push), 25.76, -80.19, 7.5);
    }

    @Test
    public void savedPlacesGetPinsTheHintShowsUntilClosedAndAPinTapOpensTheForecast() {
        // One saved location and no pin-hint flag in preferences, so the hint is expected to
        // appear.
        save("Norman", 35.22, -97.44, "73069");
        WeatherMapActivity activity = start(new Intent());
        View hint = activity.findViewById(R.id.map_pin_hint);
        // Three seconds of looper time pass before the hint is checked. With a single saved place,
        // the camera is centred on it at zoom 3.5.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertCamera(activity, 35.22, -97.44, 3.5);

        // Closing the hint hides it and records the flag. Other tests call markHasSeenMapPinHint
        // beforehand so that the hint never covers their views.
        click(activity, R.id.close_map_pin_hint);
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(prefs().hasSeenMapPinHint());

        // After the tap, waitFor polls until a DetailedForecastDialogFragment is attached under
        // DETAILED_FORECAST_FRAGMENT_TAG, because the forecast opens asynchronously.
        tap(activity, 35.22, -97.44);
        waitFor(() -> activity.getSupportFragmentManager()
            .findFragmentByTag(WeatherMapActivity.DETAILED_FORECAST_FRAGMENT_TAG) instanceof DetailedForecastDialogFragment);
    }

    @Test
    public void settingsAndMapOptionsButtonsOpenTheirScreens() {
        WeatherMapActivity activity = start(new Intent());
        click(activity, R.id.settings_button);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // With fresh preferences, the settings intent reports "wsi_LayerRadarSmooth" as the
        // selected layer.
        assertEquals("wsi_LayerRadarSmooth", settings.getStringExtra(SettingsActivity.KEY_SELECTED_LAYER));

        click(activity, R.id.map_options_button);
        // The tag literal must match the tag the activity uses for the sheet; clickRow looks the
        // sheet up by the same string.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("map_options_dialog_fragment_tap")
            instanceof MapOptionsDialogFragment);
    }

    @Test
    public void aChosenSavedLocationMovesTheCamera() {
        prefs().markHasSeenMapPinHint();
        save("Miami", 25.76, -80.19, "33131");
        // Reads back the id of the only saved row, so the result intent below names a location
        // that really exists.
        long id = App.get().dependencies.savedLocationsManager().loadSavedLocations().blockingGet().get(0)._id();
        WeatherMapActivity activity = start(new Intent());

        click(activity, R.id.saved_locations_button);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SavedLocationsActivity.class.getName(), started.intent.getComponent().getClassName());
        // The activity is paused and stopped before receiveResult and restarted afterwards, the
        // order in which a real result comes back from another screen. The camera move is then
        // awaited, because it follows a background load.
        controller.pause().stop();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            new Intent().putExtra(SavedLocationsActivity.RESULT_LOCATION_ID, id));
        controller.restart().resume();
        waitFor(() -> camera(activity).getTarget().getLatitude() == 25.76);
        assertCamera(activity, 25.76, -80.19, 7.5);
    }

    @Test
    public void alertBadgeSumsTheAlertsOfAllPlacesAndOpensTheAlerts() {
        prefs().markHasSeenMapPinHint();
        save("Norman", 35.22, -97.44, "73069");    // two alerts
        save("Miami", 25.76, -80.19, "33131");     // one alert
        save("Utqiagvik", 71.29, -156.79, "99723"); // the server has no alerts there: 404
        WeatherMapActivity activity = start(new Intent());
        TextView badge = activity.findViewById(R.id.alerts_count);
        // 3 = two alerts plus one plus none. The place that gets a 404 contributes zero rather
        // than breaking the sum, and the badge is enabled once it shows a count.
        waitFor(() -> badge.getText().toString().equals("3 Alerts"));
        assertTrue(badge.isEnabled());

        click(activity, R.id.alerts_count);
        assertEquals(AlertsPerLocationActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void futureFramesNeedTheFutureWeatherPurchase() throws Exception {
        WeatherMapActivity activity = start(new Intent());
        // Without a purchase, the future option opens the purchase dialog and the time mode stays
        // PAST.
        click(activity, R.id.option_future);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("in_app_purchase_dialog_fragment_tag")
            instanceof InAppPurchaseDialogFragment);
        assertEquals(WSIMapRasterLayerTimeDisplayMode.PAST, map(activity).getActiveRasterLayerTimeDisplayMode());

        // After the subscription is recorded, a fresh activity is started. In that activity the
        // future option switches the mode to FUTURE, and the selected option's text colour becomes
        // 0xFFFFFFFF.
        TestStore.own("future_weather_subscription", System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        activity = start(new Intent());
        click(activity, R.id.option_future);
        assertEquals(WSIMapRasterLayerTimeDisplayMode.FUTURE, map(activity).getActiveRasterLayerTimeDisplayMode());
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.option_future)).getCurrentTextColor());
        // The past option switches the mode back to PAST.
        click(activity, R.id.option_past);
        assertEquals(WSIMapRasterLayerTimeDisplayMode.PAST, map(activity).getActiveRasterLayerTimeDisplayMode());
    }

    @Test
    public void playLoopsTheRadarFramesAndPauseStopsThem() {
        WeatherMapActivity activity = start(new Intent());
        TextView timestamp = activity.findViewById(R.id.radar_timestamp);
        ImageView toggle = activity.findViewById(R.id.toggle_button_image);

        // The first click sets LOOPING and shows the pause icon. One second of looper time must be
        // enough for the timestamp text to change, so frames advance in under a second.
        click(activity, R.id.toggle_map_animation_button);
        assertEquals(WSIMapRasterLayerDataDisplayMode.LOOPING, map(activity).getActiveRasterLayerDataDisplayMode());
        assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        String shown = timestamp.getText().toString();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown.equals(timestamp.getText().toString()));

        // The second click sets STATIC and restores the play icon. The timestamp must then stay
        // the same over a full second.
        click(activity, R.id.toggle_map_animation_button);
        assertEquals(WSIMapRasterLayerDataDisplayMode.STATIC, map(activity).getActiveRasterLayerDataDisplayMode());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        shown = timestamp.getText().toString();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown, timestamp.getText().toString());
    }

    @Test
    public void offWifiTheLoopHasTheFrameCountChosenInSettings() {
        // Five frames are asked for on cellular. The test depends on LayerUtil.isWifi reporting
        // false under Robolectric, which the assertion below checks first.
        prefs().setMinNumberOfCellularFrames(5);
        WeatherMapActivity activity = start(new Intent());
        assertFalse(LayerUtil.isWifi(activity));
        TextView timestamp = activity.findViewById(R.id.radar_timestamp);
        click(activity, R.id.toggle_map_animation_button);
        Set<String> shown = new HashSet<>();
        // 40 steps of 500 ms give 20 seconds of looper time, long enough for the loop to wrap. The
        // number of distinct timestamps seen therefore equals the frame count, 5.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            shown.add(timestamp.getText().toString());
        }
        assertEquals(5, shown.size());
    }

    @Test
    public void currentPlaceGetsItsConditionsChipAndTheProviderLogoAndLegendShow() {
        prefs().markHasSeenMapPinHint();
        // One toggle from fresh preferences turns the legend on, as the visibility check below
        // expects.
        prefs().toggleMapLegendEnabled();
        useCurrentPlace(35.22, -97.44, "Norman", "73069");
        // Stores a media provider whose logo URL points at the test server's logos/kwxn.png, so
        // the provider icon has an image to load.
        App.get().dependencies.mediaProviderManager().insert("KWXN News 4", server.url() + "logos/kwxn.png", "KWXN").blockingAwait();

        WeatherMapActivity activity = start(new Intent());
        waitFor(() -> activity.findViewById(R.id.forecast_container).getVisibility() == View.VISIBLE);
        // "78°" is the temperature the test server returns for this place. The chip is only read
        // after the forecast container becomes visible.
        assertEquals("78°", ((TextView) activity.findViewById(R.id.current_conditions_temperature)).getText().toString());
        ImageView logo = activity.findViewById(R.id.provider_icon);
        assertEquals(View.VISIBLE, logo.getVisibility());
        waitFor(() -> logo.getDrawable() != null, "no provider logo from the stand-in");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_legend_holder).getVisibility());
        // With the default layer active, the legend image is legendsprecipitation4.
        assertEquals(R.drawable.legendsprecipitation4,
            shadowOf(((ImageView) activity.findViewById(R.id.map_legend)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void currentLocationPopupTurnsLocationOnThroughThePermissionAndTheLocationSettings() {
        prefs().markHasSeenMapPinHint();
        WeatherMapActivity activity = start(new Intent());
        // No current place is known yet, so option2 in the popup, which moves to the current
        // place, is drawn in the disabled colour.
        click(activity, R.id.current_location_button);
        View popup = shadowOf(App.get()).getLatestPopupWindow().getContentView();
        TextView goThere = popup.findViewById(R.id.option2).findViewById(R.id.option_text);
        assertEquals(activity.getColor(R.color.disabled_current_location_text_color), goThere.getCurrentTextColor());

        // option1 sets the location preference on and requests the permissions with request code
        // 1.
        popup.findViewById(R.id.option1).performClick();
        assertTrue(prefs().isLocationServicesEnabled());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Location is switched off in LocationManager before the grant is reported. After the
        // grant, the activity therefore asks for location settings through an IntentSender with
        // request code 2.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        shadowOf(App.get()).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(1, LOCATION,
            new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(2, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // Cancelling that request (code 2, RESULT_CANCELED) turns the location preference back
        // off.
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertFalse(prefs().isLocationServicesEnabled());
    }

    @Test
    public void currentLocationPopupGoesToTheCurrentPlace() {
        prefs().markHasSeenMapPinHint();
        useCurrentPlace(25.76, -80.19, "Miami", "33131");
        WeatherMapActivity activity = start(new Intent());
        click(activity, R.id.current_location_button);
        View popup = shadowOf(App.get()).getLatestPopupWindow().getContentView();
        // With a current place stored, option1 offers to disable current location.
        assertEquals(activity.getString(R.string.disable_current_location),
            ((TextView) popup.findViewById(R.id.option1).findViewById(R.id.option_text)).getText().toString());

        // option2 moves the camera to the current place at zoom 7.5; waitFor covers the
        // asynchronous move.
        popup.findViewById(R.id.option2).performClick();
        waitFor(() -> camera(activity).getTarget().getLatitude() == 25.76);
        assertCamera(activity, 25.76, -80.19, 7.5);
    }

    @Test
    @Config(shadows = ShadowNormanGeocoder.class)
    public void aLocationFixIsGeocodedOffTheMainThreadAndBecomesTheCurrentPlace() {
        // Location is on and the device is placed at 35.22, -97.44, but no current place is
        // stored. The conditions chip can therefore only appear after the location fix has been
        // geocoded through ShadowNormanGeocoder.
        prefs().markHasSeenMapPinHint();
        prefs().setLocationServicesEnabled();
        TestSupport.putDeviceAt(35.22, -97.44);
        WeatherMapActivity activity = start(new Intent());
        waitFor(() -> activity.findViewById(R.id.forecast_container).getVisibility() == View.VISIBLE);
        assertEquals("78°", ((TextView) activity.findViewById(R.id.current_conditions_temperature)).getText().toString());
        // Comparing with Boolean.FALSE fails both when the geocoder ran on the main thread and
        // when it was never called, since onMainThread then stays null.
        assertEquals(Boolean.FALSE, ShadowNormanGeocoder.onMainThread);
    }

    /** The device's Geocoder: Norman, OK 73069 for any point; it notes whether it was asked on the main thread. */
    @Implements(Geocoder.class)
    public static class ShadowNormanGeocoder {
        /**
         * volatile because it is written on the thread that geocodes and read on the test thread.
         * It is a Boolean rather than a boolean so that "never called" stays distinguishable as
         * null.
         */
        static volatile Boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Records the calling thread before building the answer. The returned address ignores
            // the latitude, longitude and maxResults arguments.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            Address address = new Address(Locale.US);
            address.setLocality("Norman");
            address.setAdminArea("Oklahoma");
            address.setPostalCode("73069");
            address.setLatitude(35.22);
            address.setLongitude(-97.44);
            return Collections.singletonList(address);
        }
    }

    @Test
    public void pushStartSendsThePushSettingsOnceRegistered() {
        WeatherMapActivity activity = start(new Intent());
        // Starting the map queues FenbevexGCMRegistrationService. Robolectric does not run started
        // services, so the test builds the service and calls startCommand itself.
        Intent service = shadowOf(App.get()).getNextStartedService();
        assertEquals(FenbevexGCMRegistrationService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(FenbevexGCMRegistrationService.class, service).create().startCommand(0, 1);
        // localId identifies the device on the server. The test waits until the server's last
        // unregister packet for that id contains the token.
        String deviceId = StormShieldProperties.getInstance().localId;
        // the map's start already unregistered the device without a token; the token's packet follows
        waitFor(() -> server.lastUnregister(deviceId) != null
            && server.lastUnregister(deviceId).contains(StormShieldProperties.getInstance().token), "the token's packet");
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void optionsSheetChangesTheMapAndGatesPaidOverlays() {
        WeatherMapActivity activity = start(new Intent());
        WSIMap map = map(activity);
        click(activity, R.id.map_options_button);

        // Satellite sets the map type and saves "SATELLITE" to preferences. Temperature makes
        // TemperatureLand the active raster layer.
        clickRow(activity, "Satellite");
        assertEquals(WSIMapType.SATELLITE, map.getMapType());
        assertEquals("SATELLITE", prefs().getMapType());
        clickRow(activity, "Temperature");
        assertEquals("TemperatureLand", map.getActiveRasterLayer().getName());
        clickRow(activity, "Map Legend");
        assertTrue(prefs().isMapLegendEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_legend_holder).getVisibility());
        // Flood Alerts is a free overlay, so it turns on without any purchase.
        clickRow(activity, "Flood Alerts");
        assertTrue(overlay(activity, "WeatherAlertsFlood").isTurnedOn(activity.getWsiMapView()));

        // Without a purchase, Lightning stays off and opens the purchase dialog; Storm Tracks also
        // stays off.
        clickRow(activity, "Lightning");
        assertFalse(overlay(activity, "Lightning").isTurnedOn(activity.getWsiMapView()));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("in_app_purchase_dialog_fragment_tag")
            instanceof InAppPurchaseDialogFragment);
        clickRow(activity, "Storm Tracks");
        assertFalse(overlay(activity, "StormTracks").isTurnedOn(activity.getWsiMapView()));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void boughtOverlaysTurnOnFromTheSheet() throws Exception {
        // A single weather_bundle_subscription unlocks both the Lightning and the StormTracks
        // overlays.
        TestStore.own("weather_bundle_subscription", System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        WeatherMapActivity activity = start(new Intent());
        click(activity, R.id.map_options_button);

        clickRow(activity, "Lightning");
        assertTrue(overlay(activity, "Lightning").isTurnedOn(activity.getWsiMapView()));
        clickRow(activity, "Storm Tracks");
        assertTrue(overlay(activity, "StormTracks").isTurnedOn(activity.getWsiMapView()));
    }

    @Test
    public void savedOverlaysComeBackOnlyWhenStillBought() {
        // Three overlays are saved as on. With no purchase recorded, only the free flood overlay
        // is restored when the activity starts.
        prefs().saveOverlays(new HashSet<>(Arrays.asList("Lightning", "StormTracks", "WeatherAlertsFlood")));
        WeatherMapActivity activity = start(new Intent());
        assertTrue(overlay(activity, "WeatherAlertsFlood").isTurnedOn(activity.getWsiMapView()));
        assertFalse(overlay(activity, "Lightning").isTurnedOn(activity.getWsiMapView()));
        assertFalse(overlay(activity, "StormTracks").isTurnedOn(activity.getWsiMapView()));
    }

    @Test
    public void futureSwitchShowsOnlyForLayersWithForecastFramesAndALayerChangeStartsStill() {
        WeatherMapActivity activity = start(new Intent());
        View futureSwitch = activity.findViewById(R.id.future_weather_switch);
        // Layers with forecast frames show the future switch; the name is passed as the assertion
        // message so a failure shows which layer broke.
        for (String name : Arrays.asList("RadarSmooth", "TemperatureLand", "WindSpeed")) {
            activate(activity, name);
            assertEquals(name, View.VISIBLE, futureSwitch.getVisibility());
        }
        for (String name : Arrays.asList("RadarOverSatellite", "Satellite", "Snowfall", "RoadWeather")) {
            activate(activity, name);
            assertEquals(name, View.GONE, futureSwitch.getVisibility());
        }

        // FUTURE mode and looping are set first, so reactivating a layer must reset both, to PAST
        // and to STATIC.
        map(activity).setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE);
        click(activity, R.id.toggle_map_animation_button);
        activate(activity, "RadarSmooth");
        assertEquals(WSIMapRasterLayerTimeDisplayMode.PAST, map(activity).getActiveRasterLayerTimeDisplayMode());
        assertEquals(WSIMapRasterLayerDataDisplayMode.STATIC, map(activity).getActiveRasterLayerDataDisplayMode());
    }

    /**
     * Marks onboarding complete before opening, otherwise the activity would finish and route to
     * onboarding. settle then lets startup loads finish, and controller is replaced.
     */
    private WeatherMapActivity start(Intent intent) {
        prefs().markOnboardingComplete();
        controller = TestSupport.open(WeatherMapActivity.class, intent);
        settle();
        return controller.get();
    }

    private static StormShieldPreferencesProvider prefs() {
        return App.get().dependencies.stormShieldPreferencesProvider();
    }

    /**
     * blockingAwait makes sure the row exists before the activity loads saved locations. The title
     * is also passed as the fourth argument.
     */
    private static void save(String title, double latitude, double longitude, String zip) {
        App.get().dependencies.savedLocationsManager()
            .insertSavedLocation(title, latitude, longitude, title, "", zip, false).blockingAwait();
    }

    /** Location on, permission given, and the place stored as the current location. */
    private static void useCurrentPlace(double latitude, double longitude, String city, String zip) {
        // Turns the preference on, grants both permissions and pushes a CurrentLocationUpdate
        // stamped now. The address is built by hand here, so no Geocoder is involved.
        prefs().setLocationServicesEnabled();
        shadowOf(App.get()).grantPermissions(LOCATION);
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        Address address = new Address(Locale.US);
        address.setLocality(city);
        address.setPostalCode(zip);
        App.get().dependencies.currentLocationManager().addCurrentLocationUpdate(
            CurrentLocationUpdate.create(System.currentTimeMillis(), location, address));
    }

    private static WSIMap map(WeatherMapActivity activity) {
        return activity.getWsiMapView().getWSIMap();
    }

    private static CameraPosition camera(WeatherMapActivity activity) {
        return map(activity).getCameraPosition();
    }

    private static void assertCamera(WeatherMapActivity activity, double latitude, double longitude, double zoom) {
        // A tolerance of 1e-6 absorbs floating-point drift from the camera's projection.
        assertEquals(latitude, camera(activity).getTarget().getLatitude(), 1e-6);
        assertEquals(longitude, camera(activity).getTarget().getLongitude(), 1e-6);
        assertEquals(zoom, camera(activity).getZoom(), 1e-6);
    }

    /**
     * Linear search by name. It throws an AssertionError naming the overlay when none matches, so
     * a renamed overlay fails with a clear message.
     */
    private static WSIMapGeoOverlay overlay(WeatherMapActivity activity, String name) {
        for (WSIMapGeoOverlay overlay : map(activity).getAllGeoOverlays()) {
            if (overlay.getName().equals(name)) {
                return overlay;
            }
        }
        throw new AssertionError(name);
    }

    /** Makes the layer active as the options sheet does. */
    private static void activate(WeatherMapActivity activity, String name) {
        // Sets the active raster layer, then notifies the delegate, then idles so the UI changes
        // the delegate posts are applied.
        map(activity).setActiveRasterLayer(LayerUtil.findRasterLayer(activity.getWsiMapView(), name), activity.getWsiMapView());
        activity.getMapOptionsDelegate().onActiveRasterLayerChanged();
        shadowOf(getMainLooper()).idle();
    }

    private static void click(WeatherMapActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs the handlers the click posted before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static void clickRow(WeatherMapActivity activity, String title) {
        // The sheet must already be open; callers click map_options_button first, otherwise sheet
        // is null.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("map_options_dialog_fragment_tap");
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView text = row.findViewById(R.id.title);
            // Matches the exact title text. Rows without an R.id.title view are skipped.
            if (text != null && text.getText().toString().equals(title)) {
                row.performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** A finger tap on the map just above the place, where its pin stands. */
    private static void tap(WeatherMapActivity activity, double latitude, double longitude) {
        // Projects the place to screen pixels and touches 4 px higher, where the pin is drawn.
        // Down and up share the same time stamps and a meta state of 0, so the map reads them as
        // one quick tap.
        PointF point = map(activity).getProjection().toScreenLocation(new LatLng(latitude, longitude));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWsiMapView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, point.x, point.y - 4, 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the background work (database, stand-in server) finish and the main looper run what it posts. */
    private static void settle() {
        // 25 rounds of idle plus a 20 ms sleep give background threads about half a second to post
        // results. The final idle runs whatever they posted during the last sleep.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }
}
