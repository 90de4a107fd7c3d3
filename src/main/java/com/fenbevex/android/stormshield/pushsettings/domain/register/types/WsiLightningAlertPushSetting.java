/*
 * Lightning alert push setting serialized by Gson with a fixed type code of 3, a maximum range and
 * a list of locations under the key "locs". The type is not part of the builder, so every instance
 * reports the lightning alert code. It is meant to be added to a WsiRegisterPacket, where its
 * equals and hashCode feed into the packet's own array comparison.
 */
package com.fenbevex.android.stormshield.pushsettings.domain.register.types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbevex.android.stormshield.pushsettings.domain.WsiPushSetting;
import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiLocation;

import java.util.List;

public class WsiLightningAlertPushSetting implements WsiPushSetting {
    /**
     * This is only a public constant. The builder does not use it, so maxRange stays 0 unless
     * withMaxRange is called.
     */
    public static final int DEFAULT_MAX_RANGE = 48280;

    @Expose
    @SerializedName(Keys.TYPE)
    private final int type = PUSH_SETTING_TYPE_LIGHTNING_ALERT;

    @Expose
    @SerializedName(Keys.MAX_RANGE)
    private final int maxRange;

    @Expose
    @SerializedName(Keys.LOCATIONS)
    private final List<WsiLocation> locations;

    private WsiLightningAlertPushSetting(Builder builder) {
        maxRange = builder.maxRange;
        // This stores a reference to the caller's list, so later changes to that list show up in
        // this setting, its JSON and its hash.
        locations = builder.locations;
    }

    @Override
    public String toString() {
        return "WsiLightningAlertPushSetting{" +
                "maxRange=" + maxRange +
                ", type=" + type +
                ", locations=" + locations +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WsiLightningAlertPushSetting that = (WsiLightningAlertPushSetting) o;

        if (maxRange != that.maxRange) return false;
        if (type != that.type) return false;
        // locations must be non-null here and in hashCode. It stays null if withLocations was
        // never called.
        return locations.equals(that.locations);
    }

    @Override
    public int hashCode() {
        int result = maxRange;
        result = 31 * result + type;
        result = 31 * result + locations.hashCode();
        return result;
    }


    public static Builder create() {
        return new Builder();
    }

    /**
     * Unlike the other key holders, this one is public, so outside code can use the same JSON key
     * names.
     */
    public interface Keys {
        String TYPE = "type";
        String MAX_RANGE = "maxRange";
        String LOCATIONS = "locs";
    }

    public static final class Builder {
        private int maxRange;
        private List<WsiLocation> locations;

        private Builder() {

        }

        public Builder withMaxRange(int maxRange) {
            this.maxRange = maxRange;
            return this;
        }

        public Builder withLocations(List<WsiLocation> locations) {
            this.locations = locations;
            return this;
        }

        public WsiLightningAlertPushSetting build() {
            return new WsiLightningAlertPushSetting(this);
        }
    }
}
