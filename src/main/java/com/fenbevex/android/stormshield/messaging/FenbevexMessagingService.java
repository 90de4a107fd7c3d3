package com.fenbevex.android.stormshield.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlertPayload;
import com.fenbevex.android.stormshield.ui.weathermap.WeatherMapActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

/**
 * Receives the weather and lightning alert pushes and posts each as its own notification on the
 * app's channel: the alert text, the place's alias and the alert's sound. A tap opens the map at
 * the place, whose "lat,lng" comes in regcoords (as the register packets sent it).
 */
public class FenbevexMessagingService extends FirebaseMessagingService {

    private final Gson gson = new Gson();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The data keys are the payload's field names.
        WsiAlertPayload payload = gson.fromJson(gson.toJsonTree(message.getData()), WsiAlertPayload.class);
        SharedPreferences preferences = getSharedPreferences("alert_notifications", MODE_PRIVATE);
        int id = preferences.getInt("last_id", 0) + 1;
        preferences.edit().putInt("last_id", id).apply();

        Intent intent = new Intent(this, WeatherMapActivity.class).putExtra("from_push", true);
        if (payload.getRegcoords() != null) {
            String[] coordinates = payload.getRegcoords().split(",");
            intent.putExtra("lat", Double.parseDouble(coordinates[0]))
                .putExtra("lng", Double.parseDouble(coordinates[1]));
        }
        // The platform builder keeps the alert's sound where a channel is set (NotificationCompat
        // drops it); from API 26 the system plays the channel's sound instead.
        Notification.Builder notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? new Notification.Builder(this, getString(R.string.default_notification_channel_id))
            : new Notification.Builder(this);
        notification.setSmallIcon(R.drawable.ic_warning_black_24dp)
            .setContentTitle(payload.getAlertText())
            .setContentText(payload.getLocAlias())
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (payload.getSoundFile() != null) {
            notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + payload.getSoundFile()));
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification.build());
    }
}
