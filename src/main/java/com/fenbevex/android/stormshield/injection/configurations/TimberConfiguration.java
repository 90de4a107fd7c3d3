/*
 * Plants a DebugTree so Timber calls, such as the push token failure log, reach Logcat.
 */
package com.fenbevex.android.stormshield.injection.configurations;

import timber.log.Timber;

public class TimberConfiguration implements Configuration {

    @Override
    public void configure() {
        Timber.plant(new Timber.DebugTree());
    }
}
