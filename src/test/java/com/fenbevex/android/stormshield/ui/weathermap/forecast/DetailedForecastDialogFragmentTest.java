/*
 * Opens DetailedForecastDialogFragment in a plain AppCompatActivity for a place given by name,
 * latitude, longitude and zip. It then checks the sheet's sections, texts and started activities
 * against the data TestServer serves. TestServer is started once for the class, and the KWXN
 * station is inserted before each test. open() shows the sheet and returns its RecyclerView once
 * loading has finished and every item is laid out. The helpers look views up through the sheet
 * field that open() sets, and click() drains the main looper so each click's intent is queued
 * before nextStarted() takes it.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast;

import static com.fenbevex.android.stormshield.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.TestServer;
import com.fenbevex.android.stormshield.ui.alerts.LocationAlertsActivity;
import com.fenbevex.android.stormshield.ui.video.VideoActivity;
import com.fenbevex.android.stormshield.ui.webcontent.WebContentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The forecast sheet against the stand-in server's places; a tall screen lays out every section. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class DetailedForecastDialogFragmentTest {

    /**
     * Both are replaced on each open() call, and find(), text() and click() search sheet's view,
     * so they act on the sheet opened last.
     */
    private AppCompatActivity activity;
    private DetailedForecastDialogFragment sheet;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Runs before every test and blocks until the insert completes, so the KWXN station exists
     * before the sheet loads; the Norman tests expect its local forecast at position 6 and its
     * media URLs.
     */
    @Before
    public void chooseStation() {
        App.get().dependencies.mediaProviderManager().insert("KWXN News 4", "", "KWXN").blockingAwait();
    }

    @Test
    public void showsEverySectionInOrderForAPlaceWithAlertsAndItsStation() throws Exception {
        RecyclerView list = open("Norman", 35.22, -97.44, "73069");

        // Eight sections, types 0 to 7, one per position; the Denver test expects the same list
        // without type 6.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7), viewTypes(list));
        assertEquals("Norman", text(R.id.title));
        assertEquals("Partly Cloudy", text(R.id.description));
        assertEquals("78°", text(R.id.temperature));
        assertEquals("81°", text(R.id.temperature_high));
        assertEquals("2 Alerts", text(R.id.alerts_count));
        assertTrue(find(R.id.alerts_count).isEnabled());
        // Positions 1 and 2 each hold their own RecyclerView; these counts come from those
        // adapters, not from laid-out children.
        assertEquals(24, nested(list, 1).getAdapter().getItemCount());
        assertEquals(7, nested(list, 2).getAdapter().getItemCount());
        assertEquals("81° F", text(R.id.feels_like));
        assertEquals("68%", text(R.id.humidity));
        assertEquals("SSW 16 mph", text(R.id.wind));
        assertEquals("6:34 AM", text(R.id.sunrise));
        // text(R.id.title) finds the first title in the sheet, which is the header's "Norman", so
        // the local forecast's title is read from the item view at position 6 itself.
        View local = list.getLayoutManager().findViewByPosition(6);
        assertEquals("Storms tonight, cooler by Thursday", ((TextView) local.findViewById(R.id.title)).getText().toString());
        assertEquals("3 school closings", text(R.id.closings));
    }

    @Test
    public void leavesOutTheLocalForecastWhenTheStationDoesNotServeThePlace() throws Exception {
        RecyclerView list = open("Denver", 39.75, -104.99, "80202");

        assertEquals(List.of(0, 1, 2, 3, 4, 5, 7), viewTypes(list));
        assertEquals("Sunny", text(R.id.description));
        assertEquals("0 Alerts", text(R.id.alerts_count));
        // With no alerts the count box is disabled, so it cannot be used to open the alerts
        // screen.
        assertFalse(find(R.id.alerts_count).isEnabled());
    }

    @Test
    public void alertBoxOpensThePlacesAlertsAndTheMenuSharesTheWeather() throws Exception {
        open("Norman", 35.22, -97.44, "73069");

        click(R.id.alerts_count);
        // Each click must start exactly one activity: nextStarted() takes intents in start order,
        // so an extra or missing start would shift every later check.
        Intent alerts = nextStarted();
        assertEquals(LocationAlertsActivity.class.getName(), alerts.getComponent().getClassName());
        assertEquals(35.22, alerts.getDoubleExtra("latitude", 0), 0.001);

        click(R.id.menu);
        ListView menu = popupList();
        // Item 0 of the popup is expected to be the share entry; it is clicked through the
        // ListView the way a tap would be.
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text uses a ring-shaped degree mark, a different character from the ° in the
        // temperature view, so the two literals cannot be swapped; shared is passed as the message
        // so a failure shows the whole text.
        assertTrue(shared, shared.startsWith("Weather for Norman - \nCurrently 78˚ and Partly Cloudy"));
    }

    @Test
    public void localForecastOpensTheVideosTheStoryAndTheClosings() throws Exception {
        open("Norman", 35.22, -97.44, "73069");
        // The expected URLs are built from this url(), so start() must hand back the address the
        // sheet loaded from.
        String server = TestServer.start().url();

        click(R.id.thumbnail);
        Intent video = nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server + "media/kwxn_forecast.mp4", video.getStringExtra("arg_url"));

        click(R.id.live_stream_button);
        assertEquals(server + "media/kwxn_live.m3u8", nextStarted().getStringExtra("arg_url"));

        click(R.id.full_story_button);
        Intent story = nextStarted();
        assertEquals(WebContentActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(server + "logos/kwxn.png", story.getStringExtra("arg_logo_url"));
        assertTrue(story.getStringExtra("arg_html").startsWith("<p>A line of severe storms"));

        click(R.id.closings);
        Intent closings = nextStarted();
        assertEquals(Intent.ACTION_VIEW, closings.getAction());
        assertEquals("https://www.kwxn.example/closings", closings.getDataString());
    }

    @Test
    public void stormSafetyTipsOpenACustomTab() throws Exception {
        open("Denver", 39.75, -104.99, "80202");

        // find() returns the first view with this id, searching from the sheet's root view; that
        // click is expected to open the storm safety tips page as a Custom Tab, whose intent
        // carries the session extra.
        click(R.id.root_view);
        Intent tips = nextStarted();
        assertEquals(Intent.ACTION_VIEW, tips.getAction());
        assertTrue(tips.getDataString().endsWith("/storm-safety-tips.html"));
        assertTrue(tips.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void aPlaceTheServerHasNoForecastForSaysSoAndCloses() throws Exception {
        // open() is not used here because it waits for list items, which never appear for a place
        // with no forecast.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sheet = DetailedForecastDialogFragment.newInstance("Utqiagvik", 71.29, -156.79, "99723");
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        // show() only queues its transaction; running it now makes the sheet added, since
        // otherwise !isAdded() would already hold and the wait below would pass before anything
        // loaded.
        activity.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> !sheet.isAdded());

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.detailed_forecast_unavailable),
                ShadowToast.getTextOfLatestToast());
        // The sheet removed itself, so its tag no longer finds a fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sheet"));
    }

    private RecyclerView open(String title, double latitude, double longitude, String zip) throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sheet = DetailedForecastDialogFragment.newInstance(title, latitude, longitude, zip);
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        // Ready means the view exists, the loading view is GONE and the list has at least one
        // child.
        waitFor(() -> sheet.getView() != null && sheet.getView().findViewById(R.id.loading_view).getVisibility() == View.GONE
                && ((RecyclerView) sheet.getView().findViewById(R.id.recycler_view)).getChildCount() > 0);
        RecyclerView list = sheet.getView().findViewById(R.id.recycler_view);
        // Every item must be laid out at once, which the tall screen in @Config allows;
        // findViewByPosition in nested() and at position 6 returns null for any item that is not.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        return list;
    }

    /**
     * Reads types from the adapter, so every position is covered whether or not its view is on
     * screen.
     */
    private static List<Integer> viewTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private static RecyclerView nested(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.recycler_view);
    }

    /**
     * Searches the sheet's view tree; a missing id fails here with an assertion instead of a
     * NullPointerException in the caller.
     */
    private View find(int id) {
        View view = sheet.getView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Clicks, then lets ButterKnife's debouncing listeners take clicks again. */
    private void click(int id) {
        find(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Takes and removes the oldest started intent not yet read from the application shadow; null
     * means nothing was started since the last read, and the test fails.
     */
    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The list of the popup menu shown last. */
    private static ListView popupList() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Searches from the end of the window list, so the most recently added window, the popup,
        // is checked before the activity and the sheet.
        for (int i = windows.size() - 1; i >= 0; i--) {
            ListView list = findList(windows.get(i));
            if (list != null) return list;
        }
        throw new AssertionError("no popup menu shown");
    }

    /**
     * Depth-first in child order; returns the first ListView found, or null when the tree has
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /**
     * Runs every task already queued on the main looper before the next check reads its results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
