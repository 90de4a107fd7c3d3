/*
 * Opens three screens from a plain caller activity: alerts per location, alerts for a single
 * location, and the alert detail. Each next screen is built from the intent the previous one
 * started, and the stub server supplies the alerts. The per-location test stores two places and
 * expects a header row for each place followed by its alerts, with an empty row for the place the
 * server has none for. The single-location tests check one header and its alerts, the detail's
 * title and place, and that sharing sends the description text. Rows are read by adapter position
 * after waiting for the list to be bound.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import static com.fenbevex.android.stormshield.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.TestServer;
import com.fenbevex.android.stormshield.database.SavedLocationsManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three alert screens, as the map badge and the forecast sheet open them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AlertsScreensTest {

    @BeforeClass
    public static void startServer() {
        // The server is not kept in a field, because these tests only read what the screens show.
        TestServer.start();
    }

    @Test
    public void alertsPerLocationListEachPlaceAndOpenTheDetail() throws Exception {
        SavedLocationsManager saved = App.get().dependencies.savedLocationsManager();
        // blockingAwait finishes each insert before the activity loads saved places, so both
        // places reach the list.
        saved.insertSavedLocation("Home", 35.22, -97.44, "Norman", "OK", "73069", false).blockingAwait();
        // the stand-in has no alerts for this place and answers 404: an empty row
        saved.insertSavedLocation("", 71.29, -156.79, "Utqiagvik", "AK", "99723", false).blockingAwait();

        AlertsPerLocationActivity.launchActivity(caller());
        Activity activity = Robolectric.buildActivity(AlertsPerLocationActivity.class, nextStarted()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Five rows are expected: Home's header and its two alerts, then Utqiagvik's header and an
        // empty item. Once position 4 is bound, every row can be read.
        waitFor(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(4) != null);

        assertEquals("Home", text(list, 0, R.id.title));
        assertEquals("Tornado Watch", text(list, 1, R.id.alert_title));
        assertEquals("Severe Thunderstorm Warning", text(list, 2, R.id.alert_title));
        assertEquals("Utqiagvik", text(list, 3, R.id.title));
        // The fifth row is identified by its view type, which is the layout resource id of the
        // empty item.
        assertEquals(R.layout.view_active_alert_empty_item, list.getAdapter().getItemViewType(4));

        // Clicking the first alert row starts the detail screen, and that intent is used to build
        // the detail activity.
        row(list, 1).performClick();
        AlertDetailActivity detail = Robolectric.buildActivity(AlertDetailActivity.class, nextStarted()).setup().get();
        TextView description = detail.findViewById(R.id.alert_detail_description);
        // The description is filled in after a load, so the test waits until it is non-empty
        // before reading the other fields.
        waitFor(() -> description.length() > 0);
        assertEquals("Tornado Watch", detail.getSupportActionBar().getTitle());
        // When the detail is opened from the per-location list, it shows no place name.
        assertEquals("", ((TextView) detail.findViewById(R.id.location_name)).getText().toString());
        assertEquals("Review your severe weather plan and be ready to move to a shelter if a warning is issued.",
                ((TextView) detail.findViewById(R.id.alert_detail_instructions)).getText().toString());
        assertTrue(description.getText().toString().startsWith("The National Weather Service has issued a Tornado Watch"));
    }

    @Test
    public void locationAlertsListOnePlaceAndTheDetailSharesItsText() throws Exception {
        // The name and coordinates are passed directly, so this screen needs no saved place.
        LocationAlertsActivity.launchActivity(caller(), "Miami Beach", 25.8, -80.13);
        Activity activity = Robolectric.buildActivity(LocationAlertsActivity.class, nextStarted()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows are expected: the place header and one alert.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Miami Beach", text(list, 0, R.id.title));
        assertEquals("Flood Advisory", text(list, 1, R.id.alert_title));

        row(list, 1).performClick();
        AlertDetailActivity detail = Robolectric.buildActivity(AlertDetailActivity.class, nextStarted()).setup().get();
        TextView location = detail.findViewById(R.id.location_name);
        waitFor(() -> location.length() > 0);
        assertEquals("Miami Beach", location.getText().toString());
        assertEquals("Flood Advisory", detail.getSupportActionBar().getTitle());

        // The share item starts a chooser. The ACTION_SEND intent wrapped inside it must carry
        // exactly the description shown on screen.
        shadowOf(detail).clickMenuItem(R.id.menu_option_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(((TextView) detail.findViewById(R.id.alert_detail_description)).getText().toString(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void locationAlertsOfAPlaceTheServerHasNoAlertsForShowTheTitleAlone() {
        // the stand-in answers 404 for this place
        LocationAlertsActivity.launchActivity(caller(), "Utqiagvik", 71.29, -156.79);
        Activity activity = Robolectric.buildActivity(LocationAlertsActivity.class, nextStarted()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only the header row appears, so the 404 neither empties the list nor fails the screen.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Utqiagvik", text(list, 0, R.id.title));
    }

    /** The screen that opens the alerts (the map, the forecast sheet). */
    private static Activity caller() {
        // A plain Activity is enough as the caller, because the launchers only start intents from
        // it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent nextStarted() {
        // Consumes the next intent the application recorded and fails at once if nothing was
        // started. A missing launch therefore shows up here, not as a later build error.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
