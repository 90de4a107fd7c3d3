/*
 * Gson fills the fields from each station in the providers response, using the no-argument
 * constructor. The Parcelable methods let a Provider be written into a Parcel and rebuilt, as
 * happens when it travels in a Bundle.
 */
package com.fenbevex.android.stormshield.network.stormshield.provider;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A TV station (media provider): its name, logo URL and call letters.
 */
public class Provider implements Parcelable {

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("url")
    String url;

    @Expose
    @SerializedName("call_letters")
    String callLetters;

    public Provider() {
    }

    /**
     * Reads in the order writeToParcel writes: name, url, call letters; changing the order on one
     * side alone would swap fields.
     */
    protected Provider(Parcel in) {
        name = in.readString();
        url = in.readString();
        callLetters = in.readString();
    }

    public static final Creator<Provider> CREATOR = new Creator<Provider>() {
        @Override
        public Provider createFromParcel(Parcel in) {
            return new Provider(in);
        }

        @Override
        public Provider[] newArray(int size) {
            return new Provider[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCallLetters() {
        return callLetters;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(callLetters);
    }
}
