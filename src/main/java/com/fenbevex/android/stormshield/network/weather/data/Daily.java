/*
 * Holds the forecast values for a single day read from JSON. Each value is kept as the raw server
 * string, and the object can be passed between Android components through a Parcel. Gson sets the
 * sixteen private fields through the key names in Keys, and the getters only read them back.
 * writeToParcel and the Parcel constructor move the same sixteen fields in one shared order, which
 * must stay aligned. equals and hashCode compare every field with null-safe checks, so instances
 * built from identical JSON are interchangeable in sets and maps.
 */
package com.fenbevex.android.stormshield.network.weather.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Slice containing data about the weather for a forecast day. All fields are strings.
 *
 */
public class Daily implements Parcelable {

    // region Keys

    interface Keys
    {
        /**
         * JSON key names bound to fields by SerializedName. Each must equal the server's key
         * character for character, or Gson leaves the matching field null without reporting an
         * error.
         */
        String TEXT_DESCRIPTION ="text_description";
        String SKY_COVERAGE_PERCENTAGE ="sky_cov_pct";
        String POP ="pop";
        String WIND_DIRECTION ="wind_dir";
        /**
         * HIGH and LOW carry no unit of their own; TEMPERATURE_UNITS is the only temperature unit
         * key for this day.
         */
        String HIGH ="high";
        String LOW ="low";
        String TEMPERATURE_UNITS ="temp_units";
        /**
         * DATE, DAY, SUNRISE and SUNSET are stored as given. This class does not parse or validate
         * them as dates or times.
         */
        String DATE ="date";
        String DAY ="day";
        String SUNRISE ="sunrise";
        String SUNSET ="sunset";
        String WX ="wx";
        String WIND_SPEED ="wind_speed";
        String WIND_SPEED_UNITS ="wind_speed_units";
        String ICON ="icon";
        String ICON_CODE ="icon_code";
    }

    // endregion

    // region Members

    @SerializedName(Keys.TEXT_DESCRIPTION)
    @Expose
    private String textDescription;

    /**
     * Like every field here, this one stays null when the JSON lacks its key, even though its name
     * suggests a percentage. No numeric conversion happens.
     */
    @SerializedName(Keys.SKY_COVERAGE_PERCENTAGE)
    @Expose
    private String skyCoveragePercentage;

    @SerializedName(Keys.POP)
    @Expose
    private String pop;

    @SerializedName(Keys.WIND_DIRECTION)
    @Expose
    private String windDirection;

    @SerializedName(Keys.HIGH)
    @Expose
    private String high;

    @SerializedName(Keys.LOW)
    @Expose
    private String low;

    @SerializedName(Keys.TEMPERATURE_UNITS)
    @Expose
    private String temperatureUnits;

    @SerializedName(Keys.DATE)
    @Expose
    private String date;

    @SerializedName(Keys.DAY)
    @Expose
    private String day;

    @SerializedName(Keys.SUNRISE)
    @Expose
    private String sunrise;

    @SerializedName(Keys.SUNSET)
    @Expose
    private String sunset;

    @SerializedName(Keys.WX)
    @Expose
    private String wx;

    @SerializedName(Keys.WIND_SPEED)
    @Expose
    private String windSpeed;

    @SerializedName(Keys.WIND_SPEED_UNITS)
    @Expose
    private String windSpeedUnits;

    @SerializedName(Keys.ICON)
    @Expose
    private String icon;

    @SerializedName(Keys.ICON_CODE)
    @Expose
    private String iconCode;

    // endregion

    // region Getters

    public String getTextDescription() {
        // Getters hand back the stored string with no conversion or fallback, so a missing key
        // reaches the caller as null.
        return textDescription;
    }

    public String getSkyCoveragePercentage() {
        return skyCoveragePercentage;
    }

    public String getPop() {
        return pop;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getTemperatureUnits() {
        return temperatureUnits;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getWx() {
        return wx;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public String getWindSpeedUnits() {
        return windSpeedUnits;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconCode() {
        return iconCode;
    }

    // endregion

    // region Object overrides

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals a Daily, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;

        Daily daily = (Daily) o;

        // A null field matches only another null. The first mismatch returns false without
        // checking the remaining fields.
        if (textDescription != null ? !textDescription.equals(daily.textDescription) : daily.textDescription != null)
            return false;
        if (skyCoveragePercentage != null ? !skyCoveragePercentage.equals(daily.skyCoveragePercentage) : daily.skyCoveragePercentage != null)
            return false;
        if (pop != null ? !pop.equals(daily.pop) : daily.pop != null) return false;
        if (windDirection != null ? !windDirection.equals(daily.windDirection) : daily.windDirection != null)
            return false;
        if (high != null ? !high.equals(daily.high) : daily.high != null) return false;
        if (low != null ? !low.equals(daily.low) : daily.low != null) return false;
        if (temperatureUnits != null ? !temperatureUnits.equals(daily.temperatureUnits) : daily.temperatureUnits != null)
            return false;
        if (date != null ? !date.equals(daily.date) : daily.date != null) return false;
        if (day != null ? !day.equals(daily.day) : daily.day != null) return false;
        if (sunrise != null ? !sunrise.equals(daily.sunrise) : daily.sunrise != null) return false;
        if (sunset != null ? !sunset.equals(daily.sunset) : daily.sunset != null) return false;
        if (wx != null ? !wx.equals(daily.wx) : daily.wx != null) return false;
        if (windSpeed != null ? !windSpeed.equals(daily.windSpeed) : daily.windSpeed != null)
            return false;
        if (windSpeedUnits != null ? !windSpeedUnits.equals(daily.windSpeedUnits) : daily.windSpeedUnits != null)
            return false;
        if (icon != null ? !icon.equals(daily.icon) : daily.icon != null) return false;
        // Reached only after fifteen fields have matched, so iconCode alone decides the result.
        return iconCode != null ? iconCode.equals(daily.iconCode) : daily.iconCode == null;

    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order equals checks them, using multiplier 31 and 0 for
        // null. This keeps equal objects at equal hashes, and int overflow simply wraps. Example:
        // with only iconCode set to "a", the result is 97, since all earlier steps stay 0.
        int result = textDescription != null ? textDescription.hashCode() : 0;
        result = 31 * result + (skyCoveragePercentage != null ? skyCoveragePercentage.hashCode() : 0);
        result = 31 * result + (pop != null ? pop.hashCode() : 0);
        result = 31 * result + (windDirection != null ? windDirection.hashCode() : 0);
        result = 31 * result + (high != null ? high.hashCode() : 0);
        result = 31 * result + (low != null ? low.hashCode() : 0);
        result = 31 * result + (temperatureUnits != null ? temperatureUnits.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (day != null ? day.hashCode() : 0);
        result = 31 * result + (sunrise != null ? sunrise.hashCode() : 0);
        result = 31 * result + (sunset != null ? sunset.hashCode() : 0);
        result = 31 * result + (wx != null ? wx.hashCode() : 0);
        result = 31 * result + (windSpeed != null ? windSpeed.hashCode() : 0);
        result = 31 * result + (windSpeedUnits != null ? windSpeedUnits.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (iconCode != null ? iconCode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields appear as 'null' between quotes, which looks the same as a field holding the
        // string "null".
        return "Daily{" +
                "textDescription='" + textDescription + '\'' +
                ", skyCoveragePercentage='" + skyCoveragePercentage + '\'' +
                ", pop='" + pop + '\'' +
                ", windDirection='" + windDirection + '\'' +
                ", high='" + high + '\'' +
                ", low='" + low + '\'' +
                ", temperatureUnits='" + temperatureUnits + '\'' +
                ", date='" + date + '\'' +
                ", day='" + day + '\'' +
                ", sunrise='" + sunrise + '\'' +
                ", sunset='" + sunset + '\'' +
                ", wx='" + wx + '\'' +
                ", windSpeed='" + windSpeed + '\'' +
                ", windSpeedUnits='" + windSpeedUnits + '\'' +
                ", icon='" + icon + '\'' +
                ", iconCode='" + iconCode + '\'' +
                '}';
    }

    // endregion

    // region Parcelable

    @Override
    public int describeContents() {
        // Zero, since the parcel holds strings only and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in a fixed sequence that Daily(Parcel) reads back by position alone.
        // Reordering or adding a field here without the same change there corrupts every later
        // value. Null strings are written and read back as null. flags is ignored.
        dest.writeString(this.textDescription);
        dest.writeString(this.skyCoveragePercentage);
        dest.writeString(this.pop);
        dest.writeString(this.windDirection);
        dest.writeString(this.high);
        dest.writeString(this.low);
        dest.writeString(this.temperatureUnits);
        dest.writeString(this.date);
        dest.writeString(this.day);
        dest.writeString(this.sunrise);
        dest.writeString(this.sunset);
        dest.writeString(this.wx);
        dest.writeString(this.windSpeed);
        dest.writeString(this.windSpeedUnits);
        dest.writeString(this.icon);
        dest.writeString(this.iconCode);
    }

    /**
     * Creates an instance with all fields null. Gson can use it before setting fields.
     */
    public Daily() {
    }

    /**
     * Mirrors writeToParcel one-for-one. Each readString call takes the next value in sequence, so
     * the order of these lines is part of the format.
     */
    protected Daily(Parcel in) {
        this.textDescription = in.readString();
        this.skyCoveragePercentage = in.readString();
        this.pop = in.readString();
        this.windDirection = in.readString();
        this.high = in.readString();
        this.low = in.readString();
        this.temperatureUnits = in.readString();
        this.date = in.readString();
        this.day = in.readString();
        this.sunrise = in.readString();
        this.sunset = in.readString();
        this.wx = in.readString();
        this.windSpeed = in.readString();
        this.windSpeedUnits = in.readString();
        this.icon = in.readString();
        this.iconCode = in.readString();
    }

    /**
     * The Android framework finds this static field by the name CREATOR when it rebuilds a Daily
     * from a Parcel.
     */
    public static final Parcelable.Creator<Daily> CREATOR = new Parcelable.Creator<Daily>() {
        @Override
        public Daily createFromParcel(Parcel source) {
            return new Daily(source);
        }

        @Override
        public Daily[] newArray(int size) {
            // Allocates an array of the requested size with every slot null, for the framework to
            // fill.
            return new Daily[size];
        }
    };

    // endregion
}
