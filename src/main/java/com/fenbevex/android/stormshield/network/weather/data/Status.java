/*
 * Holds a status code and message from a JSON response, both kept as strings. Nothing in the class
 * assigns them, so they stay null until a deserializer such as Gson fills them through the keys in
 * Keys. equals and hashCode both use message and code, which keeps them consistent; unlike Hourly,
 * this class is not Parcelable.
 */
package com.fenbevex.android.stormshield.network.weather.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

    @Expose
    @SerializedName(Keys.CODE)
    private String code;
    @Expose
    @SerializedName(Keys.MESSAGE)
    private String message;

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Status status = (Status) o;

        // message is checked first and code second, the same order in which hashCode folds them.
        // Both checks are null-safe.
        if (message != null ? !message.equals(status.message) : status.message != null)
            return false;
        return code != null ? code.equals(status.code) : status.code == null;

    }

    @Override
    public int hashCode() {
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Status{" +
                "message='" + message + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    /**
     * These keys are public, unlike Hourly's package-private Keys, so code outside this package
     * can refer to them.
     */
    public interface Keys {
        String MESSAGE = "msg";
        String CODE = "code";
    }
}
