/*
 * Builds the body of an unregister request, which Gson maps to JSON: siteCode, deviceId, address,
 * the fixed pcl value and an array of push settings. Unlike the registration packet, it has no plv
 * field, and the builder takes the settings as one varargs call instead of appending them one by
 * one. build() passes the builder to the private constructor, which copies the fields across as
 * they are. equals and hashCode compare the settings array by its elements.
 */
package com.fenbevex.android.stormshield.pushsettings.domain.unregister;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbevex.android.stormshield.pushsettings.domain.WsiPushSetting;

import java.util.Arrays;

public class WsiUnregisterPacket {

    @Expose
    @SerializedName(Keys.SITE_CODE)
    private final String siteCode;

    @Expose
    @SerializedName(Keys.DEVICE_ID)
    private final String deviceId;

    @Expose
    @SerializedName(Keys.ADDRESS)
    private final String address;

    @Expose
    @SerializedName(Keys.PCL)
    private final int pcl = WsiPushSetting.DEFAULT_PCL_VALUE;

    @Expose
    @SerializedName(Keys.PUSH_SETTINGS)
    private final WsiPushSetting[] pushSettings;

    private WsiUnregisterPacket(Builder builder) {
        siteCode = builder.siteCode;
        deviceId = builder.deviceId;
        address = builder.address;
        // The array is stored as given and not copied. If the caller passed an existing array into
        // the varargs parameter, later writes to that array change this packet.
        pushSettings = builder.pushSettings;
    }

    @Override
    public String toString() {
        return "WsiUnregisterPacket{" +
                "siteCode='" + siteCode + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", address='" + address + '\'' +
                ", pcl=" + pcl +
                ", pushSettings=" + Arrays.toString(pushSettings) +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WsiUnregisterPacket that = (WsiUnregisterPacket) o;

        if (pcl != that.pcl) return false;
        // siteCode, deviceId and address must be non-null here and in hashCode. A null
        // pushSettings is fine, because Arrays.equals and Arrays.hashCode accept null, and the
        // hash uses 0 for it.
        if (!siteCode.equals(that.siteCode)) return false;
        if (!deviceId.equals(that.deviceId)) return false;
        if (!address.equals(that.address)) return false;
        return Arrays.equals(pushSettings, that.pushSettings);
    }

    @Override
    public int hashCode() {
        int result = siteCode.hashCode();
        result = 31 * result + deviceId.hashCode();
        result = 31 * result + address.hashCode();
        result = 31 * result + pcl;
        result = 31 * result + Arrays.hashCode(pushSettings);
        return result;
    }

    public static Builder create() {
        return new Builder();
    }

    private interface Keys {
        String SITE_CODE = "siteCode";
        String DEVICE_ID = "deviceId";
        String ADDRESS = "address";
        String PCL = "pcl";
        String PUSH_SETTINGS = "pushSettings";
    }

    public static final class Builder {
        private String siteCode;
        private String deviceId;
        private String address;
        /**
         * This stays null if withPushSettings is never called, and toString then shows "null".
         */
        private WsiPushSetting[] pushSettings;

        private Builder() {

        }

        public Builder withSiteCode(String siteCode) {
            this.siteCode = siteCode;
            return this;
        }

        public Builder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder withAddress(String address) {
            this.address = address;
            return this;
        }

        /**
         * Calling this with no arguments sets an empty array, not null. A second call replaces the
         * first one instead of adding to it.
         */
        public Builder withPushSettings(WsiPushSetting... pushSettings) {
            this.pushSettings = pushSettings;
            return this;
        }

        public WsiUnregisterPacket build() {
            return new WsiUnregisterPacket(this);
        }
    }
}
