/*
 * Gson-bound list of WsiAlert entries read from an "alerts" key, with two factory methods that
 * build results in code instead of parsing them.
 */
package com.fenbevex.android.stormshield.domains.wsi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WsiAlertResult {

    /**
     * Gives callers a non-null list with no alerts. The list is immutable, so adding to it throws.
     */
    public static WsiAlertResult empty() {
        WsiAlertResult result = new WsiAlertResult();
        result.alerts = Collections.emptyList();
        return result;
    }

    /**
     * Builds a mutable list holding one alert whose detail key and event description are both
     * "test".
     */
    public static WsiAlertResult debug() {
        WsiAlertResult result = new WsiAlertResult();
        List<WsiAlert> list = new ArrayList<>();
        WsiAlert alert = new WsiAlert();
        alert.setDetailKey("test");
        alert.setEventDesc("test");
        list.add(alert);
        result.alerts = list;
        return result;
    }

    @Expose
    @SerializedName("alerts")
    List<WsiAlert> alerts;

    /**
     * Returns null when Gson parsed JSON without "alerts"; empty() and debug() always set the
     * list.
     */
    public List<WsiAlert> getAlerts() {
        return alerts;
    }
}
