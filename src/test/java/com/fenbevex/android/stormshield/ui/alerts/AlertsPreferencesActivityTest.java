/*
 * Drives the alert types screen end to end against the push stub server, which is started once for
 * the class. A device token and id and one saved place are set up first. Types are then toggled
 * row by row and by group, and Save is expected to store the chosen ids locally and send register
 * and unregister packets for the device. A second test turns notifications off and checks that the
 * permission banner opens the settings dialog. Clicks go through a helper that idles the main
 * looper before the next assertion.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import static com.fenbevex.android.stormshield.TestSupport.pushSetting;
import static com.fenbevex.android.stormshield.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.StormShieldProperties;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.TestServer;
import com.fenbevex.android.stormshield.domains.WeatherAlert;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** The alert types screen as settings opens it: ticking types, and Save registering them with the push stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlertsPreferencesActivityTest {

    /**
     * Kept so the test can read the last register and unregister packets the server received for
     * each device id.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @Test
    public void rowsAndGroupsToggleAndSaveRegistersTheChosenTypes() throws Exception {
        // Both values go on the shared properties singleton. The server files packets under the
        // local id, and that same id is used later with lastRegister and lastUnregister.
        StormShieldProperties.getInstance().token = "token-prefs";
        StormShieldProperties.getInstance().localId = "device-prefs";
        // blockingAwait makes the insert finish before the activity is built, so Home is in place
        // for the register packet.
        App.get().dependencies.savedLocationsManager()
                .insertSavedLocation("Home", 35.22, -97.44, "Norman", "OK", "73069", false).blockingAwait();

        AlertsPreferencesActivity activity = Robolectric.buildActivity(AlertsPreferencesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Button save = activity.findViewById(R.id.save_button);
        // Waits for 9 group rows plus 97 type rows, and for position 3 to be bound so that rows 0
        // to 3 can be read.
        waitFor(() -> list.getAdapter().getItemCount() == 9 + 97 && list.findViewHolderForAdapterPosition(3) != null);
        // the flat alert list is read from the same file as the groups
        assertEquals("Tornado Warning", WeatherAlert.getWeatherAlerts(activity).get(0).getName());
        assertEquals(97, WeatherAlert.getWeatherAlerts(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.frame_layout_push_permission).getVisibility());

        // every type is ticked until the user saves a choice
        assertEquals("Tornado and Thunderstorm", text(list, 0, R.id.title));
        assertEquals("Clear All", text(list, 0, R.id.select_unselect));
        assertEquals("Tornado Warning", text(list, 1, R.id.title));
        assertTrue(checkBox(list, 1).isChecked());
        // Save is off before any change is made.
        assertFalse(save.isEnabled());

        // Unticking one type makes the group no longer fully ticked, so its button flips to Select
        // All and Save turns on.
        click(row(list, 1));
        assertFalse(checkBox(list, 1).isChecked());
        assertTrue(checkBox(list, 2).isChecked());
        assertEquals("Select All", text(list, 0, R.id.select_unselect));
        assertTrue(save.isEnabled());

        // Select All ticks the whole group. A second press, now labelled Clear All, unticks it,
        // which is checked on rows 1 to 3.
        click(row(list, 0).findViewById(R.id.select_unselect));
        assertTrue(checkBox(list, 1).isChecked());
        assertEquals("Clear All", text(list, 0, R.id.select_unselect));
        click(row(list, 0).findViewById(R.id.select_unselect));
        for (int position = 1; position <= 3; position++) {
            assertFalse(checkBox(list, position).isChecked());
        }

        // After Save the button turns off again. The six types of the cleared group are dropped,
        // leaving 91 ids, and 0 and 5 are checked as the ends of that group.
        click(save);
        assertFalse(save.isEnabled());
        List<String> ids = App.get().dependencies.stormShieldPreferencesProvider().getRegisteredWeatherAlertIds();
        assertEquals(97 - 6, ids.size());
        assertFalse(ids.contains("0") || ids.contains("5"));

        // Both packets arrive asynchronously, so the test polls until the server has seen a
        // register and an unregister for this device.
        waitFor(() -> server.lastRegister("device-prefs") != null && server.lastUnregister("device-prefs") != null);
        String packet = server.lastRegister("device-prefs");
        // The setting of type 7 carries the subTypes mask and the saved places. The setting of
        // type 3 must be absent from the register packet, and it is the one found in the
        // unregister packet.
        JsonObject weather = pushSetting(packet, 7);
        // codes 6 to 96, four to a hex digit, the lowest codes last
        assertEquals("000000000000000001ffffffffffffffffffffffc0", weather.get("subTypes").getAsString());
        assertEquals("Home", weather.getAsJsonArray("locs").get(0).getAsJsonObject().get("alias").getAsString());
        assertEquals(null, pushSetting(packet, 3));
        assertTrue(server.lastUnregister("device-prefs").contains("{\"type\":3}"));
    }

    @Test
    public void withNotificationsOffTheBannerOpensTheSettingsDialog() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications are turned off before the activity is built, so setup already sees them
        // off and shows the banner.
        shadowOf(notifications).setNotificationsEnabled(false);
        AlertsPreferencesActivity activity = Robolectric.buildActivity(AlertsPreferencesActivity.class).setup().get();

        View banner = activity.findViewById(R.id.frame_layout_push_permission);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // The dialog is taken from Robolectric's record of the latest dialog, so the banner click
        // must show it synchronously.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.notification_permission_request_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    /** Clicks, then lets the main looper run (the list is laid out again, and ButterKnife's
     * click debounce is lifted there). */
    private static void click(View view) {
        view.performClick();
        // idleFor advances the looper's clock, so delayed tasks that fall due within 100 ms run as
        // well as those ready now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView list, int position) {
        // This throws NullPointerException if the position is not bound, which is why the test
        // waits for position 3 first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static CheckBox checkBox(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.checkbox);
    }
}
