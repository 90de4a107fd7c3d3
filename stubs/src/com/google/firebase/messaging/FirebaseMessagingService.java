/*
 * Stand-in for Firebase Cloud Messaging's push-message service (no push service can be reached
 * here): the base class of the app's push receiver. Nothing delivers messages to it by itself; a
 * host (here a test) calls onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
