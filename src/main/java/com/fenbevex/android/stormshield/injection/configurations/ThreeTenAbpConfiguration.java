/*
 * Initialises ThreeTenABP with the Context so its time-zone data is loaded before any
 * org.threeten.bp zone code runs.
 */
package com.fenbevex.android.stormshield.injection.configurations;

import android.content.Context;

import com.jakewharton.threetenabp.AndroidThreeTen;

public class ThreeTenAbpConfiguration implements Configuration {

    private final Context context;

    public ThreeTenAbpConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public void configure() {
        AndroidThreeTen.init(context);
    }
}
