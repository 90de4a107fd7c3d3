/*
 * Turns on Firebase Analytics collection for the app through the Context passed in; App runs it
 * along with the other configurations at start.
 */
package com.fenbevex.android.stormshield.injection.configurations;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseConfiguration implements Configuration {

    private final Context context;

    public FirebaseConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public void configure() {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);
    }
}
