/*
 * Holds the status, list of hourly forecast entries, error and description that Gson fills from an
 * hourly forecast response, and compares instances by value. Nothing here sets the fields, so a
 * key absent from the JSON leaves its field null.
 */
package com.fenbevex.android.stormshield.network.weather.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbevex.android.stormshield.network.weather.data.Hourly;
import com.fenbevex.android.stormshield.network.weather.data.Status;

import java.util.List;

public class HourlyForecastResponse {

    @Expose
    @SerializedName(Keys.STATUS)
    private Status status;

    @Expose
    @SerializedName(Keys.DATA)
    private List<Hourly> data;

    @Expose
    @SerializedName(Keys.ERROR)
    private String error;

    @Expose
    @SerializedName(Keys.DESCRIPTION)
    private String description;

    public Status getStatus() {
        return status;
    }

    public List<Hourly> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HourlyForecastResponse that = (HourlyForecastResponse) o;

        // The fields are checked in the same order that hashCode combines them. A null on one side
        // only makes the objects unequal, and data relies on List.equals, so element order
        // matters.
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        if (error != null ? !error.equals(that.error) : that.error != null) return false;
        return description != null ? description.equals(that.description) : that.description == null;

    }

    @Override
    public int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash, or 0 for
        // null. With only status set, the result is status.hashCode() times 31 cubed.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Single-quote marks wrap error and description only. A null string therefore prints as
        // 'null', which tells it apart from an empty one.
        return "HourlyForecastResponse{" +
                "status=" + status +
                ", data=" + data +
                ", error='" + error + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
