/*
 * Registers one high-importance channel whose id and name come from string resources;
 * FenbevexMessagingService posts under the same id, so the channel should exist before the first
 * alert arrives.
 */
package com.fenbevex.android.stormshield.injection.configurations;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.fenbevex.android.stormshield.R;

/**
 * Creates the notification channel that the app's notifications use (API 26 and later).
 */
public class NotificationChannelsConfiguration implements Configuration {

    private final Context context;

    public NotificationChannelsConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public void configure() {
        // NotificationChannel exists only from API 26; older devices need no channel and skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    context.getString(R.string.default_notification_channel_id),
                    context.getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            // Repeating this on each start doesn't duplicate the channel: an existing id is kept
            // and only its name can change.
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
