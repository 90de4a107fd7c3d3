/*
 * Feeds two alert pushes, a tornado warning and a lightning alert, straight to
 * FenbevexMessagingService. It checks each posted notification's channel, text, raw sound URI and
 * tap intent with the place's coordinates. It then opens WeatherMapActivity with the tornado's tap
 * intent and waits until the map camera sits on that place at zoom 7.5. The server starts first so
 * the app's services point at it, and the map screen is closed after each test.
 */
package com.fenbevex.android.stormshield.messaging;

import static com.fenbevex.android.stormshield.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.TestServer;
import com.fenbevex.android.stormshield.TestSupport;
import com.fenbevex.android.stormshield.ui.weathermap.WeatherMapActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.weather.pangea.map.camera.CameraPosition;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Alert pushes, handed to the service as the host does: a notification each, whose tap opens the map at the place. */
@RunWith(RobolectricTestRunner.class)
public class FenbevexMessagingServiceTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void closeMap() {
        TestSupport.closeScreens();
    }

    @Test
    public void eachAlertPushIsANotificationWithItsTextAndSoundThatOpensTheMapAtThePlace() {
        // setupService creates the service and runs its onCreate before any message is delivered,
        // as the host would.
        FenbevexMessagingService service = Robolectric.setupService(FenbevexMessagingService.class);
        service.onMessageReceived(push("TO_W", "Norman", "TorWrn.caf", "35.22,-97.44"));
        service.onMessageReceived(push("LG_C", "Miami", "Ltng.caf", "25.76,-80.19"));

        NotificationManager manager = App.get().getSystemService(NotificationManager.class);
        // The two pushes yield two separate notifications; neither replaces the other.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        Intent tornado = assertPosted(manager, "Tornado Warning", "Norman", R.raw.torwrn, 35.22, -97.44);
        assertPosted(manager, "Lightning Alert", "Miami", R.raw.ltng, 25.76, -80.19);

        App.get().dependencies.stormShieldPreferencesProvider().markOnboardingComplete();
        WeatherMapActivity map = TestSupport.open(WeatherMapActivity.class, tornado).get();
        // The camera reaches zoom 7.5 only after the screen has acted on the intent, so the test
        // polls instead of reading it straight after setup.
        waitFor(() -> map.getWsiMapView().getWSIMap().getCameraPosition().getZoom() == 7.5);
        CameraPosition camera = map.getWsiMapView().getWSIMap().getCameraPosition();
        // A tolerance of 1e-6 absorbs floating-point rounding in the camera coordinates.
        assertEquals(35.22, camera.getTarget().getLatitude(), 1e-6);
        assertEquals(-97.44, camera.getTarget().getLongitude(), 1e-6);
    }

    /**
     * Builds the data map that the service reads. typ is 3 for the lightning key LG_C and 7
     * otherwise, the same type numbers the push registration test uses for lightning and weather.
     * End date and time, ids and distance are fixed; only the key, alias, sound and coordinates
     * vary.
     */
    private static RemoteMessage push(String locKey, String locAlias, String sound, String regcoords) {
        Map<String, String> data = new HashMap<>();
        data.put("typ", locKey.equals("LG_C") ? "3" : "7");
        data.put("locKey", locKey);
        data.put("locAlias", locAlias);
        data.put("endDate", "20240612");
        data.put("endTime", "2130");
        data.put("sound", sound);
        // Coordinates travel as "lat,lng"; the tap intent's lat and lng extras are compared with
        // these numbers.
        data.put("regcoords", regcoords);
        data.put("ids", "1");
        data.put("dist", "12");
        return new RemoteMessage(data);
    }

    /** The notification with that title: its channel, text, sound and the tap's intent, which it returns. */
    private static Intent assertPosted(NotificationManager manager, String title, String text, int sound, double lat, double lng) {
        // Notifications are matched by title rather than by position, so posting order does not
        // matter.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                String channel = App.get().getString(R.string.default_notification_channel_id);
                assertEquals(channel, notification.getChannelId());
                // The channel must also be registered: on Android 8 and later, a notification
                // posted to a missing channel is not shown.
                assertNotNull(manager.getNotificationChannel(channel));
                assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
                assertEquals(Uri.parse("android.resource://" + App.get().getPackageName() + "/" + sound), notification.sound);
                // getSavedIntent returns the intent wrapped in the PendingIntent, which is what a
                // tap would launch.
                Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
                assertEquals(WeatherMapActivity.class.getName(), intent.getComponent().getClassName());
                assertTrue(intent.getBooleanExtra("from_push", false));
                assertEquals(lat, intent.getDoubleExtra("lat", 0), 1e-6);
                assertEquals(lng, intent.getDoubleExtra("lng", 0), 1e-6);
                return intent;
            }
        }
        // Reached only when no posted notification carries the title, which fails the test.
        throw new AssertionError("no notification " + title);
    }
}
