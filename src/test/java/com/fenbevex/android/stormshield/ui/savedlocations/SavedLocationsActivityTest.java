/*
 * Exercises the saved places screen under Robolectric, with a shadow geocoder whose places each
 * test seeds. Setup also gives a fixed last known GPS fix for the current location, two stored
 * places, and a fresh device id whose push register and unregister events are recorded. Tests
 * cover picking a row, renaming and deleting, searching, refining on the map and saving, the debug
 * query, and an incomplete address. They also cover taps before the map is ready or during a
 * refresh, leaving before a delete or save finishes, and a reset that fails on one bad entry.
 * Waiting is done by polling helpers that step the main looper, so background io and map callbacks
 * get to run.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import static com.fenbevex.android.stormshield.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.fenbevex.android.StormShieldProperties;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.TestServer;
import com.fenbevex.android.stormshield.TestSupport;
import com.fenbevex.android.stormshield.database.SavedLocationsManager;
import com.fenbevex.android.stormshield.domains.SavedLocation;
import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiRegisterPacket;
import com.fenbevex.android.stormshield.pushsettings.domain.unregister.WsiUnregisterPacket;
import com.fenbevex.android.stormshield.pushsettings.manager.WsiPushManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlacesGeocoder.class)
public class SavedLocationsActivityTest {

    /**
     * Filled from the push manager's listener, which may call back off the main thread, so the
     * list is synchronized.
     */
    private final List<String> pushCalls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The database id of the row titled Home, read during seeding.
     */
    private long homeId;
    private static StubServer server;
    /**
     * A new value for each test, so that lastRegister on the shared static server only sees
     * packets from the current test.
     */
    private String deviceId;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @After
    public void resetSchedulers() {
        // Removes RxJava hooks set by tests, such as error handlers; they are static and would
        // outlast the test.
        RxJavaPlugins.reset();
    }

    @Before
    public void seed() throws Exception {
        // ButterKnife ignores clicks until a main-looper task it posted has run; a test that ended
        // before that task ran would leave every later click ignored.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        // The field is static, so null is passed as the object.
        clicksEnabled.setBoolean(null, true);

        // PLACES is static on the shadow, so clearing it stops places seeded by earlier tests from
        // answering lookups.
        ShadowPlacesGeocoder.PLACES.clear();
        ShadowPlacesGeocoder.place("Moore, OK 73160", 35.34, -97.49, "Moore", "Oklahoma", "73160");
        ShadowPlacesGeocoder.place("Tulsa, OK 74103", 36.154, -95.993, "Tulsa", "Oklahoma", "74103");
        // This place has no postal code, which makes it the incomplete address used in later
        // tests.
        ShadowPlacesGeocoder.place("Black Mesa, OK", 36.93, -102.96, "Black Mesa", "Oklahoma", null);

        App app = App.get();
        // With location services on and a last known fix at Moore, the list gets a Current
        // Location row at the top.
        app.dependencies.stormShieldPreferencesProvider().setLocationServicesEnabled();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.34);
        here.setLongitude(-97.49);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        manager().insertSavedLocation("Home", 35.47, -97.52, "Oklahoma City", "OK", "73102", false).blockingAwait();
        manager().insertSavedLocation("", 35.22, -97.44, "Norman", "OK", "73069", false).blockingAwait();
        // After these two inserts the store holds three rows, with Home at index 1, as the reset
        // test also shows; one row therefore comes before them.
        homeId = manager().loadSavedLocations().blockingGet().get(1)._id();

        deviceId = "saved-locations-" + System.nanoTime();
        // Set before any push work, since the server files push packets under this local id.
        StormShieldProperties.getInstance().localId = deviceId;
        // Each callback records only its kind as a string, so tests can wait for a register, an
        // unregister or an error.
        app.dependencies.wsiPushManager().addRegistrationListener(new WsiPushManager.RegistrationListener() {
            @Override public void onRegistered(WsiRegisterPacket packet) { pushCalls.add("registered"); }
            @Override public void onUnregistered(WsiUnregisterPacket packet) { pushCalls.add("unregistered"); }
            @Override public void onError(Throwable tr) { pushCalls.add("error"); }
        });
    }

    @Test
    public void tappingARowReturnsItsIdToTheMap() {
        SavedLocationsActivity activity = Robolectric.buildActivity(SavedLocationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Titles are read from the laid-out rows: the current location first, then the stored
        // places, with the untitled place shown as city and state.
        waitForRows(list, "Current Location", "Home", "Norman, OK");
        // The current location's subtitle comes from the shadow geocoder's Moore entry, which
        // matches the fix at 35.34, -97.49.
        assertEquals("Moore, Oklahoma 73160", text(list.getChildAt(0), R.id.sub_title));
        // The current location can be picked but neither renamed nor deleted.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.options).getVisibility());

        // The click goes to root_view inside the row, which is the view that handles picking a
        // place.
        list.getChildAt(1).findViewById(R.id.root_view).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The row's database id comes back as a long extra; 0 is the default if the extra is
        // missing.
        assertEquals(homeId, shadowOf(activity).getResultIntent().getLongExtra(SavedLocationsActivity.RESULT_LOCATION_ID, 0));
    }

    @Test
    public void renameAndDeleteChangeTheStoredRowsAndUpdatePush() {
        SavedLocationsActivity activity = Robolectric.buildActivity(SavedLocationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitForRows(list, "Current Location", "Home", "Norman, OK");

        // The options button opens a popup menu, and clickPopupItem finds it among the window
        // roots.
        list.getChildAt(1).findViewById(R.id.options).performClick();
        clickPopupItem("Rename");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);
        assertEquals("Home", input.getText().toString());
        // Replacing the text and then pressing the positive button saves the new title.
        input.setText("Grandma's");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForRows(list, "Current Location", "Grandma's", "Norman, OK");
        assertEquals("Grandma's", manager().findById(homeId).blockingGet().get(0).title());
        // A rename is expected to cause an unregister through the push manager.
        waitFor(() -> pushCalls.contains("unregistered"), pushCalls);

        // Cleared so that the next wait sees only the event caused by the delete.
        pushCalls.clear();
        list.getChildAt(1).findViewById(R.id.options).performClick();
        clickPopupItem("Delete");

        waitForRows(list, "Current Location", "Norman, OK");
        // findById returns a list, which is empty once the row is gone.
        assertTrue(manager().findById(homeId).blockingGet().isEmpty());
        waitFor(() -> pushCalls.contains("unregistered"), pushCalls);
    }

    @Test
    public void searchRefineAndSetLocationSavesThePlaceAndRegistersItForAlerts() {
        SavedLocationsActivity activity = Robolectric.buildActivity(SavedLocationsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.add_location);
        // The SearchView sits in the action bar, so it is found by searching the window's view
        // tree.
        SearchView searchView = waitForSearchView(activity);
        // Passing false sets the query text without submitting it.
        searchView.setQuery("tul", false);

        RecyclerView results = fragment(activity, SavedLocationsSearchFragment.class).getView().findViewById(R.id.recycler_view);
        waitForRows(results, "Tulsa, OK 74103");
        // Tapping the result replaces the search screen with the refine screen, centred on the
        // result's point.
        results.getChildAt(0).performClick();

        waitFor(() -> fragment(activity, SavedLocationsRefineLocationFragment.class) != null);
        View refine = fragment(activity, SavedLocationsRefineLocationFragment.class).getView();
        // A dialog must be showing while the refine screen is open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Button setLocation = refine.findViewById(R.id.set_location);
        GoogleMap map = map(refine);
        // The camera starts at the searched place's latitude, to within 1e-9.
        assertEquals(36.154, map.getCameraPosition().target.latitude, 1e-9);
        assertFalse(setLocation.isEnabled());

        refine.findViewById(R.id.location_reticle).performClick();
        waitFor(setLocation::isEnabled);
        // The address lookup must run off the main thread; the shadow records the thread that ran
        // it.
        assertNotSame(Looper.getMainLooper().getThread(), ShadowPlacesGeocoder.lookupThread);
        // Moving the camera takes the looked-up place away until the reticle is tapped again.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.16, -96.0), 16f));
        waitFor(() -> !setLocation.isEnabled());
        refine.findViewById(R.id.location_reticle).performClick();
        waitFor(setLocation::isEnabled);
        // A slow io scheduler: the registration must still wait for the insert.
        TestSupport.delayIo(300);
        // The saved row must be inserted before the push registration reads places, even with io
        // slowed.
        setLocation.performClick();

        waitFor(() -> fragment(activity, SavedLocationsListFragment.class) != null);
        // Back on the list fragment, the new row shows as Tulsa, OK after the other three.
        waitForRows(activity.<RecyclerView>findViewById(R.id.recycler_view), "Current Location", "Home", "Norman, OK", "Tulsa, OK");
        SavedLocation tulsa = manager().loadSavedLocations().blockingGet().get(3);
        // City, state and zip come from the looked-up address; the state is stored as OK although
        // the shadow gave Oklahoma.
        assertEquals("Tulsa OK 74103", tulsa.city() + " " + tulsa.state() + " " + tulsa.zip());
        assertEquals(36.154, tulsa.latitude(), 1e-9);
        // Polls the shared server until this device's latest register packet names Tulsa.
        waitFor(() -> String.valueOf(server.lastRegister(deviceId)).contains("\"Tulsa\""), "Tulsa in the register packet");
    }

    @Test
    public void theDebugQueryOffersTheDebugLocation() {
        SavedLocationsActivity activity = Robolectric.buildActivity(SavedLocationsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.add_location);
        // The padded query still matches the debug keyword, so it must be trimmed before the
        // comparison.
        waitForSearchView(activity).setQuery(" debug location ", false);

        RecyclerView results = fragment(activity, SavedLocationsSearchFragment.class).getView().findViewById(R.id.recycler_view);
        // The debug entry is Oklahoma City 73102, the same city and zip as the stored Home place.
        waitForRows(results, "Oklahoma City, OK 73102");
        results.getChildAt(0).performClick();
        waitFor(() -> fragment(activity, SavedLocationsRefineLocationFragment.class) != null);
        View refine = fragment(activity, SavedLocationsRefineLocationFragment.class).getView();
        // In debug mode the reticle gives the debug address wherever the camera is.
        map(refine).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.154, -95.993), 16f));
        // Gives the camera move time to take effect before the reticle is tapped.
        idle(50);
        refine.findViewById(R.id.location_reticle).performClick();
        Button setLocation = refine.findViewById(R.id.set_location);
        waitFor(setLocation::isEnabled);
        setLocation.performClick();

        // Four stored rows are expected: the three from seeding plus the saved debug place.
        waitFor(() -> manager().loadSavedLocations().blockingGet().size() == 4);
        assertEquals("Oklahoma City", manager().loadSavedLocations().blockingGet().get(3).city());
    }

    @Test
    public void anIncompleteAddressCannotBeSaved() {
        // The shadow's Black Mesa entry has no postal code.
        View refine = showRefine(Robolectric.buildActivity(SavedLocationsActivity.class).setup().get(), 36.93, -102.96);
        // Called only to wait until the map is ready before the reticle is tapped.
        map(refine);

        refine.findViewById(R.id.location_reticle).performClick();
        // This is a fixed wait, because there is no enabled state to poll for.
        idle(500);
        Button setLocation = refine.findViewById(R.id.set_location);
        assertFalse(setLocation.isEnabled());
        // Clicking the disabled button must not save anything, so the store still has three rows.
        setLocation.performClick();
        idle(500);
        assertEquals(3, manager().loadSavedLocations().blockingGet().size());
    }

    @Test
    public void aTapBeforeTheMapIsReadyLeavesTheReticleWorking() {
        View refine = showRefine(Robolectric.buildActivity(SavedLocationsActivity.class).setup().get(), 36.154, -95.993);
        // This first tap comes before the map is ready, and it must not stop later taps from
        // working.
        refine.findViewById(R.id.location_reticle).performClick();

        map(refine);
        refine.findViewById(R.id.location_reticle).performClick();
        waitFor(((Button) refine.findViewById(R.id.set_location))::isEnabled);
    }

    @Test
    public void tapsOnARowDuringARefreshAreIgnored() {
        SavedLocationsActivity activity = Robolectric.buildActivity(SavedLocationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitForRows(list, "Current Location", "Home", "Norman, OK");
        // After notifyDataSetChanged every row's adapter position is unknown until the next
        // layout, and clicks in that state are expected to do nothing.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(1).findViewById(R.id.root_view).performClick();
        list.getChildAt(1).findViewById(R.id.options).performClick();
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.add_location);
        waitForSearchView(activity).setQuery("tul", false);
        RecyclerView results = fragment(activity, SavedLocationsSearchFragment.class).getView().findViewById(R.id.recycler_view);
        waitForRows(results, "Tulsa, OK 74103");
        results.getAdapter().notifyDataSetChanged();
        results.getChildAt(0).performClick();
        idle(50);
        // The search screen is still the one shown, so the tap during the refresh did not open the
        // refine screen.
        assertTrue(fragment(activity, SavedLocationsSearchFragment.class) != null);
    }

    @Test
    public void leavingBeforeADeleteOrASaveCompletesStillUpdatesAlerts() {
        List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());
        // Errors that RxJava cannot deliver after the screen is gone land in this list, which must
        // stay empty.
        RxJavaPlugins.setErrorHandler(errors::add);
        ActivityController<SavedLocationsActivity> controller = Robolectric.buildActivity(SavedLocationsActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        waitForRows(list, "Current Location", "Home", "Norman, OK");
        // Slowed io keeps the delete running while the activity is torn down.
        TestSupport.delayIo(300);
        list.getChildAt(1).findViewById(R.id.options).performClick();
        clickPopupItem("Delete");
        // The activity is destroyed before the delete finishes, and the unregister must still
        // follow.
        controller.pause().stop().destroy();
        waitFor(() -> pushCalls.contains("unregistered"), errors);
        assertTrue(manager().findById(homeId).blockingGet().isEmpty());

        controller = Robolectric.buildActivity(SavedLocationsActivity.class).setup();
        View refine = showRefine(controller.get(), 36.154, -95.993);
        map(refine);
        refine.findViewById(R.id.location_reticle).performClick();
        Button setLocation = refine.findViewById(R.id.set_location);
        waitFor(setLocation::isEnabled);
        setLocation.performClick();
        // Runs the click's posted work before the activity is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        waitFor(() -> String.valueOf(server.lastRegister(deviceId)).contains("\"Tulsa\""), errors);
        // List.of() equals an empty list, so any collected error fails this check.
        assertEquals(List.of(), errors);
    }

    @Test
    public void resetKeepsTheSavedPlacesWhenAnEntryCannotBeWritten() {
        // The Cabin entry has no zip, which makes reset reject it.
        List<SavedLocation> places = List.of(SavedLocation.create(0, "Work", 35.4, -97.5, "Moore", "OK", "73160"),
            SavedLocation.create(0, "Cabin", 36.9, -102.9, "Black Mesa", "OK", null));
        // reset emits the error as its value rather than failing the Single.
        assertTrue(manager().reset(places).blockingGet() instanceof IllegalArgumentException);
        List<SavedLocation> kept = manager().loadSavedLocations().blockingGet();
        // The three rows from seeding are still stored, with Home at index 1.
        assertEquals(3, kept.size());
        assertEquals("Home", kept.get(1).title());
    }

    /** Shows the refine screen at this point, as a search result does. */
    private static View showRefine(SavedLocationsActivity activity, double latitude, double longitude) {
        // commitNow attaches the fragment and creates its view before returning, so getView is
        // non-null right away.
        activity.getSupportFragmentManager().beginTransaction()
            .replace(R.id.content_frame, SavedLocationsRefineLocationFragment.newInstance(latitude, longitude))
            .commitNow();
        return fragment(activity, SavedLocationsRefineLocationFragment.class).getView();
    }

    private static SavedLocationsManager manager() {
        return App.get().dependencies.savedLocationsManager();
    }

    private static <T extends Fragment> T fragment(SavedLocationsActivity activity, Class<T> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Returns null unless the fragment in content_frame is of this type and has its view,
        // which lets callers poll for a screen change.
        return type.isInstance(fragment) && fragment.getView() != null ? type.cast(fragment) : null;
    }

    private static GoogleMap map(View refine) {
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) refine.findViewById(R.id.map_view)).getMapAsync(new OnMapReadyCallback() {
            @Override public void onMapReady(GoogleMap googleMap) { map[0] = googleMap; }
        });
        waitFor(() -> map[0] != null);
        return map[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Compares the titles of the laid-out children with the expected titles, in order. rows holds
     * the latest reading and is handed to waitFor together with the condition.
     */
    private static void waitForRows(final RecyclerView list, String... titles) {
        final List<String> expected = List.of(titles);
        final List<String> rows = new ArrayList<>();
        waitFor(() -> {
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(text(list.getChildAt(i), R.id.title));
            }
            return rows.equals(expected);
        }, rows);
    }

    private static SearchView waitForSearchView(Activity activity) {
        final SearchView[] found = new SearchView[1];
        // Searches the whole decor view, because the SearchView is in the action bar rather than
        // in the content.
        waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), SearchView.class)) != null);
        return found[0];
    }

    /**
     * Depth-first search that returns the first view of the type, including the given view itself,
     * or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the item of the open popup menu that has this title. */
    private static void clickPopupItem(String title) {
        // Lets the popup be shown and laid out before its windows are searched.
        idle(50);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The popup menu is its own window, so the root of each window is searched for a ListView.
        for (String name : windows.getViewRootNames()) {
            ListView menu = find(windows.getRootView(name), ListView.class);
            // The menu != null check in the loop condition skips windows that have no list.
            for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
                // Items are matched by their string form, which for a menu item is its title.
                if (title.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                    // A null view is passed; the list's item click listener receives the position
                    // and id.
                    menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
                    idle(50);
                    return;
                }
            }
        }
        // Fails the test when no window has an item with this title.
        fail("no popup item " + title);
    }

    /**
     * Steps the main looper in 20 ms slices while real time passes, so posted tasks and results
     * from other threads both get time to arrive. One last step after the loop catches work that
     * arrived during the final sleep.
     */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The short sleep gives background threads real time between looper steps.
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interruption becomes a test failure, since the helper declares no checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
