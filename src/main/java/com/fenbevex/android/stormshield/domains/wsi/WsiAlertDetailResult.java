/*
 * Gson wrapper whose "alertDetail" object is bound to a WsiAlertDetail and can be read or replaced
 * through the accessors.
 */
package com.fenbevex.android.stormshield.domains.wsi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WsiAlertDetailResult {
    @Expose
    @SerializedName("alertDetail")
    WsiAlertDetail alertDetail;

    /**
     * Returns null if the parsed JSON lacked "alertDetail".
     */
    public WsiAlertDetail getAlertDetail() {
        return alertDetail;
    }

    public void setAlertDetail(WsiAlertDetail alertDetail) {
        this.alertDetail = alertDetail;
    }
}
