/*
 * Describes one location as a Gson-mapped JSON object with an alias, an id and coordinates, where
 * the coordinates use the short keys "lat" and "lng". Instances are immutable and can only be made
 * through create(), then the with* setters, then build(). The constructor copies the builder's
 * values, so changing the builder afterwards does not affect built objects. Value equality covers
 * all four fields, so equal locations can be compared inside the lists held by push settings.
 */
package com.fenbevex.android.stormshield.pushsettings.domain.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WsiLocation {
    @Expose
    @SerializedName(Keys.ALIAS)
    private final String alias;

    @Expose
    @SerializedName(Keys.ID)
    private final String id;

    @Expose
    @SerializedName(Keys.LATITUDE)
    private final double latitude;

    @Expose
    @SerializedName(Keys.LONGITUDE)
    private final double longitude;

    /**
     * Private, so build() is the only way to get an instance.
     */
    private WsiLocation(Builder builder) {
        alias = builder.alias;
        id = builder.id;
        latitude = builder.latitude;
        longitude = builder.longitude;
    }

    @Override
    public String toString() {
        return "WsiLocation{" +
                "alias='" + alias + '\'' +
                ", id='" + id + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WsiLocation that = (WsiLocation) o;

        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches the doubleToLongBits values that hashCode uses.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        // This method and hashCode call methods on alias and id, so both must be set before the
        // location is compared or hashed.
        if (!alias.equals(that.alias)) return false;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = alias.hashCode();
        result = 31 * result + id.hashCode();
        temp = Double.doubleToLongBits(latitude);
        // This folds the 64-bit pattern into an int by XORing its high and low halves. For
        // example, bits 0x0000000100000002 give 1 ^ 2 = 3.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public static Builder create() {
        return new Builder();
    }

    private interface Keys {
        String ALIAS = "alias";
        String ID = "id";
        String LATITUDE = "lat";
        String LONGITUDE = "lng";
    }

    public static final class Builder {
        private String alias;
        private String id;
        private double latitude;
        /**
         * If not set, latitude and longitude stay 0.0, and alias and id stay null.
         */
        private double longitude;

        private Builder() {

        }

        public Builder withAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder withLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public WsiLocation build() {
            return new WsiLocation(this);
        }
    }
}
