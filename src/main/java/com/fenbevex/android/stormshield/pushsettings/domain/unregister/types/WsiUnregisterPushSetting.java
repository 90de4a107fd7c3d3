/*
 * Holds the single integer push-setting type that an unregister request names. It is built through
 * the nested builder and serialized by Gson under the key "type". Equality and hashing depend only
 * on that type, so two instances for the same type compare equal.
 */
package com.fenbevex.android.stormshield.pushsettings.domain.unregister.types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbevex.android.stormshield.pushsettings.domain.WsiPushSetting;

public class WsiUnregisterPushSetting implements WsiPushSetting {

    @Expose
    @SerializedName(Keys.TYPE)
    private final int type;

    private WsiUnregisterPushSetting(Builder builder) {
        this.type = builder.type;
    }

    public static Builder create() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "WsiUnregisterPushSetting{" +
                "type=" + type +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WsiUnregisterPushSetting that = (WsiUnregisterPushSetting) o;

        boolean result = true;
        if (type != that.type) result = false;

        return result;
    }

    @Override
    public int hashCode() {
        // Returning the type itself keeps the hash consistent with equals, which compares nothing
        // else.
        return type;
    }

    private interface Keys {
        String TYPE = "type";
    }

    public static final class Builder {
        /**
         * Stays 0 if withType is never called before build.
         */
        private int type;

        private Builder() {
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public WsiUnregisterPushSetting build() {
            return new WsiUnregisterPushSetting(this);
        }
    }
}
