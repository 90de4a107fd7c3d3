/*
 * Each start asks FirebaseMessaging for the token asynchronously and returns at once. The
 * completion listener later records the token, broadcasts the outcome and stops the service for
 * that start.
 */
package com.fenbevex.android.stormshield.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenbevex.android.StormShieldProperties;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

/**
 * Fetches the device's push token, keeps it in StormShieldProperties and tells WeatherMapActivity
 * with the local broadcast "RegistrationSuccess", or "RegistrationError" when no token came.
 */
public class FenbevexGCMRegistrationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        FirebaseMessaging.getInstance(this).getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                String action;
                if (task.isSuccessful()) {
                    // Only a success writes the token, so after a failure any earlier token stays
                    // in place.
                    StormShieldProperties.getInstance().token = task.getResult();
                    action = "RegistrationSuccess";
                } else {
                    Timber.d(task.getException(), "push token not received");
                    action = "RegistrationError";
                }
                LocalBroadcastManager.getInstance(FenbevexGCMRegistrationService.this)
                    .sendBroadcast(new Intent(action));
                // stopSelf(startId) stops the service only if no newer start has come in, so an
                // earlier request that finishes can't end one that is still waiting.
                stopSelf(startId);
            }
        });
        // If the process dies before the token arrives, the system won't restart the service, and
        // no broadcast is sent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
