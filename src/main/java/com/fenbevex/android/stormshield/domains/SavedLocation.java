/*
 * Immutable value for one saved-location row, which SQLDelight builds through the generated
 * model's Factory and the private CREATOR, while other code uses the static create method because
 * the constructor is private. ROW_MAPPER turns rows from the select_all query into instances by
 * passing each row's columns to CREATOR. equals and hashCode both cover all seven fields, so two
 * instances are equal only when id, text fields and coordinates all match.
 */
package com.fenbevex.android.stormshield.domains;

import com.fenbevex.android.stormshield.database.SavedLocationModel;
import com.squareup.sqldelight.RowMapper;

public class SavedLocation implements SavedLocationModel {

    /**
     * SQLDelight's Factory calls this hook to build an instance from column values. It is private,
     * so outside code reads through FACTORY or ROW_MAPPER.
     */
    private static final SavedLocationModel.Creator<SavedLocation> CREATOR = new SavedLocationModel.Creator<SavedLocation>() {
        @Override
        public SavedLocation create(long id, String title, double latitude, double longitude, String city,
                String state, String zip) {
            return new SavedLocation(id, title, latitude, longitude, city, state, zip);
        }
    };

    public static final SavedLocationModel.Factory<SavedLocation> FACTORY = new SavedLocationModel.Factory<>(CREATOR);

    /**
     * Built once from FACTORY, so every row read with it is created through CREATOR.
     */
    public static final RowMapper<SavedLocation> ROW_MAPPER = FACTORY.select_allMapper();

    private final long id;
    private final String title;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String state;
    private final String zip;

    private SavedLocation(long id, String title, double latitude, double longitude, String city, String state,
            String zip) {
        this.id = id;
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    @Override
    public long _id() {
        return id;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public double latitude() {
        return latitude;
    }

    @Override
    public double longitude() {
        return longitude;
    }

    @Override
    public String city() {
        return city;
    }

    @Override
    public String state() {
        return state;
    }

    @Override
    public String zip() {
        return zip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            SavedLocation location = (SavedLocation) o;
            if (id != location.id) {
                return false;
            }
            // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0.
            // This matches the bit-based hashing in hashCode.
            if (Double.compare(location.latitude, latitude) != 0) {
                return false;
            }
            if (Double.compare(location.longitude, longitude) != 0) {
                return false;
            }
            if (!title.equals(location.title)) {
                return false;
            }
            if (!city.equals(location.city)) {
                return false;
            }
            if (!state.equals(location.state)) {
                return false;
            }
            return zip.equals(location.zip);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, so an id of 5 gives
        // 5. Each later field is then mixed in as 31 * result + fieldHash.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + title.hashCode();
        // Hashing the raw bits keeps hashCode consistent with the Double.compare checks in equals.
        long latitudeBits = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (latitudeBits ^ (latitudeBits >>> 32));
        long longitudeBits = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (longitudeBits ^ (longitudeBits >>> 32));
        result = 31 * result + city.hashCode();
        result = 31 * result + state.hashCode();
        result = 31 * result + zip.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SavedLocation{id=" + id + ", title='" + title + "', latitude=" + latitude + ", longitude=" + longitude
                + ", city='" + city + "', state='" + state + "', zip='" + zip + "'}";
    }

    /**
     * Public way to build an instance outside a database read; it takes the same arguments in the
     * same order as CREATOR.
     */
    public static SavedLocation create(long id, String title, double latitude, double longitude, String city,
            String state, String zip) {
        return new SavedLocation(id, title, latitude, longitude, city, state, zip);
    }
}
