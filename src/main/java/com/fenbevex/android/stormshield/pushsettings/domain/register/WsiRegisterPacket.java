/*
 * Builds the body of a registration request, which Gson maps to JSON: address, deviceId, siteCode,
 * the fixed pcl and plv values, and an array of push settings. The builder collects settings one
 * at a time in a list. build() hands the builder to the private constructor, which turns that list
 * into an array. Any WsiPushSetting implementation can go in, such as the lightning or weather
 * alert types. equals and hashCode compare the array element by element, so the order in which
 * settings were added matters.
 */
package com.fenbevex.android.stormshield.pushsettings.domain.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbevex.android.stormshield.pushsettings.domain.WsiPushSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WsiRegisterPacket {

    @Expose
    @SerializedName(Keys.ADDRESS)
    private final String address;

    @Expose
    @SerializedName(Keys.DEVICE_ID)
    private final String deviceId;

    @Expose
    @SerializedName(Keys.PCL)
    private final int pcl = WsiPushSetting.DEFAULT_PCL_VALUE;

    @Expose
    @SerializedName(Keys.PLV)
    private final int plv = WsiPushSetting.DEFAULT_PLV_VALUE;

    @Expose
    @SerializedName(Keys.PUSH_SETTINGS)
    private final WsiPushSetting pushSettings[];

    @Expose
    @SerializedName(Keys.SITE_CODE)
    private final String siteCode;

    private WsiRegisterPacket(Builder builder) {
        address = builder.address;
        deviceId = builder.deviceId;
        List<WsiPushSetting> pushSettingsList = builder.pushSettings;
        // The list is copied into a new array, so settings added to the same builder after build()
        // do not show up in this packet. The setting objects themselves are shared, not copied. An
        // empty list gives an empty array.
        pushSettings = pushSettingsList.toArray(new WsiPushSetting[pushSettingsList.size()]);
        siteCode = builder.siteCode;
    }

    @Override
    public String toString() {
        return "WsiRegisterPacket{" +
                "address='" + address + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", pcl=" + pcl +
                ", plv=" + plv +
                ", pushSettings=" + Arrays.toString(pushSettings) +
                ", siteCode='" + siteCode + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WsiRegisterPacket that = (WsiRegisterPacket) o;

        if (pcl != that.pcl) return false;
        if (plv != that.plv) return false;
        // address, deviceId and siteCode are dereferenced here and in hashCode, so they must be
        // non-null before comparing or hashing.
        if (!address.equals(that.address)) return false;
        if (!deviceId.equals(that.deviceId)) return false;
        if (!Arrays.equals(pushSettings, that.pushSettings)) return false;
        return siteCode.equals(that.siteCode);
    }

    @Override
    public int hashCode() {
        int result = address.hashCode();
        result = 31 * result + deviceId.hashCode();
        result = 31 * result + pcl;
        result = 31 * result + plv;
        result = 31 * result + Arrays.hashCode(pushSettings);
        result = 31 * result + siteCode.hashCode();
        return result;
    }

    public static Builder create() {
        return new Builder();
    }

    private interface Keys {
        String ADDRESS = "address";
        String DEVICE_ID = "deviceId";
        String PCL = "pcl";
        String PLV = "plv";
        String PUSH_SETTINGS = "pushSettings";
        String SITE_CODE = "siteCode";
    }

    public static final class Builder {
        private String address;
        private String deviceId;
        /**
         * The list starts empty, so build() works even if no setting is ever added.
         */
        private List<WsiPushSetting> pushSettings = new ArrayList<>();
        private String siteCode;

        private Builder() {

        }

        public Builder withAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * This appends to the list each time it is called, and duplicates are kept. Calling it
         * twice with the same setting puts two equal entries in the array.
         */
        public Builder addPushSettings(WsiPushSetting pushSettings) {
            this.pushSettings.add(pushSettings);
            return this;
        }

        public Builder withSiteCode(String siteCode) {
            this.siteCode = siteCode;
            return this;
        }

        public WsiRegisterPacket build() {
            return new WsiRegisterPacket(this);
        }
    }
}
