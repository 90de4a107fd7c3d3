/*
 * Weather alert push setting serialized by Gson with the type code 7, a list of locations under
 * "locs", and one subtypes string under "subTypes". The builder sets only locations and subtypes,
 * and build() passes both straight to the private constructor. Value equality covers all three
 * fields, so it can be compared inside the push settings array of a registration packet.
 */
package com.fenbevex.android.stormshield.pushsettings.domain.register.types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbevex.android.stormshield.pushsettings.domain.WsiPushSetting;
import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiLocation;

import java.util.List;

/**
 * Weather alert setting; type is always the weather alert code.
 */
public class WsiWeatherAlertPushSetting implements WsiPushSetting {

    @Expose
    @SerializedName(Keys.TYPE)
    private final int type = PUSH_SETTING_TYPE_WEATHER_ALERT;

    @Expose
    @SerializedName(Keys.LOCATIONS)
    private final List<WsiLocation> locations;

    @Expose
    @SerializedName(Keys.SUBTYPES)
    private final String subtypes;

    private WsiWeatherAlertPushSetting(Builder builder) {
        // The list reference is stored as given, so later edits to the caller's list change this
        // setting too.
        locations = builder.locations;
        subtypes = builder.subtypes;
    }

    @Override
    public String toString() {
        return "WsiWeatherAlertPushSetting{" +
                "subtypes=" + subtypes +
                ", type=" + type +
                ", locations=" + locations +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WsiWeatherAlertPushSetting that = (WsiWeatherAlertPushSetting) o;

        // subtypes and locations are dereferenced here and in hashCode, so both must be set
        // through the builder first.
        if (!subtypes.equals(that.subtypes)) return false;
        if (type != that.type) return false;
        return locations.equals(that.locations);
    }

    @Override
    public int hashCode() {
        int result;
        result = subtypes.hashCode();
        result = 31 * result + type;
        result = 31 * result + locations.hashCode();
        return result;
    }

    public static Builder create() {
        return new Builder();
    }

    private interface Keys {
        String TYPE = "type";
        String SUBTYPES = "subTypes";
        String LOCATIONS = "locs";
    }

    public static final class Builder {
        private List<WsiLocation> locations;
        private String subtypes;

        private Builder() {

        }

        public Builder withSubtypes(String subtypes) {
            this.subtypes = subtypes;
            return this;
        }

        public Builder withLocations(List<WsiLocation> locations) {
            this.locations = locations;
            return this;
        }

        public WsiWeatherAlertPushSetting build() {
            return new WsiWeatherAlertPushSetting(this);
        }
    }
}
