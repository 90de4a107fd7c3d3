/*
 * Carries the status, list of daily forecast entries, error and description that Gson fills from a
 * daily forecast response, using the same shared Keys names as the other response types. It
 * defines no equals or hashCode, so two instances compare by identity even when their contents
 * match.
 */
package com.fenbevex.android.stormshield.network.weather.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbevex.android.stormshield.network.weather.data.Daily;
import com.fenbevex.android.stormshield.network.weather.data.Status;

import java.util.List;

public class DailyForecastResponse {

    @Expose
    @SerializedName(Keys.STATUS)
    private Status status;

    @Expose
    @SerializedName(Keys.DATA)
    private List<Daily> data;

    @Expose
    @SerializedName(Keys.ERROR)
    private String error;

    @Expose
    @SerializedName(Keys.DESCRIPTION)
    private String description;

    public Status getStatus() {
        return status;
    }

    public List<Daily> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getDescription() {
        return description;
    }

}
