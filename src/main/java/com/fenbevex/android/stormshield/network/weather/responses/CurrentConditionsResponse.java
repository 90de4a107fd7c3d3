/*
 * Holds the status, list of current conditions, error and description that Gson fills from a
 * weather response, and compares instances by value. Nothing in the class sets these fields, so
 * their values come only from deserialization, and a key missing from the JSON leaves its field
 * null.
 */
package com.fenbevex.android.stormshield.network.weather.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbevex.android.stormshield.network.weather.data.Condition;
import com.fenbevex.android.stormshield.network.weather.data.Status;

import java.util.List;

public class CurrentConditionsResponse {

    @Expose
    @SerializedName(Keys.STATUS)
    private Status status;

    @Expose
    @SerializedName(Keys.DATA)
    private List<Condition> data;

    @Expose
    @SerializedName(Keys.ERROR)
    private String error;

    @Expose
    @SerializedName(Keys.DESCRIPTION)
    private String description;

    public Status getStatus() {
        return status;
    }

    public List<Condition> getData() {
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

        CurrentConditionsResponse that = (CurrentConditionsResponse) o;

        // Each field is compared null-safely: two nulls match, but a null and a non-null do not.
        // For data, List.equals makes both element order and element equality count.
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        if (error != null ? !error.equals(that.error) : that.error != null) return false;
        return description != null ? description.equals(that.description) : that.description == null;

    }

    @Override
    public int hashCode() {
        // A null field adds 0, so an instance whose four fields are all null hashes to 0.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CurrentConditionsResponse{" +
                "status=" + status +
                ", data=" + data +
                ", error='" + error + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
