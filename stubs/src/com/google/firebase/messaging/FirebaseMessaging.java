/*
 * Stand-in for the push-token service (Firebase Cloud Messaging's token call; no push service can
 * be reached here): it issues a random token once per install and keeps it in the app's
 * SharedPreferences. Without a FirebaseApp here, getInstance takes the Context.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public final class FirebaseMessaging {

    private static final String PREFERENCES = "push_token_service";
    private static final String TOKEN = "token";

    private final SharedPreferences preferences;

    private FirebaseMessaging(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static FirebaseMessaging getInstance(Context context) {
        return new FirebaseMessaging(context);
    }

    public synchronized Task<String> getToken() {
        String token = preferences.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            if (!preferences.edit().putString(TOKEN, token).commit()) {
                return Tasks.forException(new IOException("The push token could not be stored"));
            }
        }
        return Tasks.forResult(token);
    }
}
