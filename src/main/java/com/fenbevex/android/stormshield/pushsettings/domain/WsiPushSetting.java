/*
 * Shared defaults for the pcl and plv packet fields, plus push setting type codes.
 */
package com.fenbevex.android.stormshield.pushsettings.domain;

public interface WsiPushSetting {
    int DEFAULT_PCL_VALUE = 3;
    int DEFAULT_PLV_VALUE = 4;

    int PUSH_SETTING_TYPE_LIGHTNING_ALERT = 3;
    int PUSH_SETTING_TYPE_WEATHER_ALERT = 7;
}
