/*
 * Holds one set of current weather values read from JSON. Each value is kept as the raw string the
 * server sent, and the object can be passed between Android components through a Parcel. Gson
 * fills the private fields through the key names in Keys, and the getters expose them read-only.
 * writeToParcel and the Parcel constructor copy the same seventeen fields in one fixed order.
 * equals, hashCode and toString cover all seventeen fields, so two instances match only when every
 * pair of strings is equal or both are null.
 */
package com.fenbevex.android.stormshield.network.weather.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Slice containing data about the current weather conditions. All fields are strings.
 *
 */
public class Condition implements Parcelable {

    // region Keys

    interface Keys
    {

        /**
         * JSON member names that the SerializedName annotations below bind to fields. Changing a
         * value here changes which JSON key Gson reads, so each must match the server's key
         * exactly, including case and underscores.
         */
        String DEW_POINT ="dewp";
        String DEW_POINT_UNITS ="dewp_units";
        String PRESSURE ="pressure";
        String CLOUD_COVER ="cloud_cover";
        /**
         * TEMPERATURE and APPARENT_TEMPERATURE have only TEMPERATURE_UNITS as a unit key; no
         * separate unit key exists for the apparent value.
         */
        String TEMPERATURE ="temp";
        String APPARENT_TEMPERATURE ="apparent_temp";
        String TEMPERATURE_UNITS ="temp_units";
        String WX ="wx";
        String HUMIDITY ="humidity";
        String ICON ="icon";
        String ICON_CODE ="icon_code";
        String WIND_SPEED ="wind_speed";
        String WIND_SPEED_UNITS ="wind_speed_units";
        String WIND_DIRECTION ="wind_dir";
        String VISIBILITY ="visibility";
        String VISIBILITY_UNITS ="visibility_units";
        /**
         * The time value is kept as a plain string; nothing in this class parses it into a date or
         * time type.
         */
        String TIME ="time";
    }

    // endregion

    // region Members

    @SerializedName(Keys.DEW_POINT)
    @Expose
    private String dewPoint;

    /**
     * Gson leaves a field null when its key is absent from the JSON, so any getter may return
     * null. Expose is on every field, so the mapping holds whether or not Gson is set to skip
     * fields without it.
     */
    @SerializedName(Keys.DEW_POINT_UNITS)
    @Expose
    private String dewPointUnits;

    @SerializedName(Keys.PRESSURE)
    @Expose
    private String pressure;

    @SerializedName(Keys.CLOUD_COVER)
    @Expose
    private String cloudCover;

    @SerializedName(Keys.TEMPERATURE)
    @Expose
    private String temperature;

    @SerializedName(Keys.APPARENT_TEMPERATURE)
    @Expose
    private String apparentTemperature;

    @SerializedName(Keys.TEMPERATURE_UNITS)
    @Expose
    private String temperatureUnits;

    @SerializedName(Keys.WX)
    @Expose
    private String wx;

    @SerializedName(Keys.HUMIDITY)
    @Expose
    private String humidity;

    @SerializedName(Keys.ICON)
    @Expose
    private String icon;

    @SerializedName(Keys.ICON_CODE)
    @Expose
    private String iconCode;

    @SerializedName(Keys.WIND_SPEED)
    @Expose
    private String windSpeed;

    @SerializedName(Keys.WIND_SPEED_UNITS)
    @Expose
    private String windSpeedUnits;

    @SerializedName(Keys.WIND_DIRECTION)
    @Expose
    private String windDirection;

    @SerializedName(Keys.VISIBILITY)
    @Expose
    private String visibility;

    @SerializedName(Keys.VISIBILITY_UNITS)
    @Expose
    private String visibilityUnits;

    @SerializedName(Keys.TIME)
    @Expose
    private String time;

    // endregion

    // region Getters

    public String getDewPoint() {
        // Each getter returns the stored string as-is, with no parsing, trimming or default.
        // Callers handle null and any numeric format themselves.
        return dewPoint;
    }

    public String getDewPointUnits() {
        return dewPointUnits;
    }

    public String getPressure() {
        return pressure;
    }

    public String getCloudCover() {
        return cloudCover;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getApparentTemperature() {
        return apparentTemperature;
    }

    public String getTemperatureUnits() {
        return temperatureUnits;
    }

    public String getWx() {
        return wx;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconCode() {
        return iconCode;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public String getWindSpeedUnits() {
        return windSpeedUnits;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getVisibilityUnits() {
        return visibilityUnits;
    }

    public String getTime() {
        return time;
    }

    // endregion

    // region Object overrides

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof makes an instance of any subclass unequal
        // to a plain Condition, even when all fields match.
        if (o == null || getClass() != o.getClass()) return false;

        Condition condition = (Condition) o;

        // Each check treats two nulls as equal and a null against a non-null as unequal. The first
        // field that differs ends the comparison.
        if (dewPoint != null ? !dewPoint.equals(condition.dewPoint) : condition.dewPoint != null)
            return false;
        if (dewPointUnits != null ? !dewPointUnits.equals(condition.dewPointUnits) : condition.dewPointUnits != null)
            return false;
        if (pressure != null ? !pressure.equals(condition.pressure) : condition.pressure != null)
            return false;
        if (cloudCover != null ? !cloudCover.equals(condition.cloudCover) : condition.cloudCover != null)
            return false;
        if (temperature != null ? !temperature.equals(condition.temperature) : condition.temperature != null)
            return false;
        if (apparentTemperature != null ? !apparentTemperature.equals(condition.apparentTemperature) : condition.apparentTemperature != null)
            return false;
        if (temperatureUnits != null ? !temperatureUnits.equals(condition.temperatureUnits) : condition.temperatureUnits != null)
            return false;
        if (wx != null ? !wx.equals(condition.wx) : condition.wx != null) return false;
        if (humidity != null ? !humidity.equals(condition.humidity) : condition.humidity != null)
            return false;
        if (icon != null ? !icon.equals(condition.icon) : condition.icon != null) return false;
        if (iconCode != null ? !iconCode.equals(condition.iconCode) : condition.iconCode != null)
            return false;
        if (windSpeed != null ? !windSpeed.equals(condition.windSpeed) : condition.windSpeed != null)
            return false;
        if (windSpeedUnits != null ? !windSpeedUnits.equals(condition.windSpeedUnits) : condition.windSpeedUnits != null)
            return false;
        if (windDirection != null ? !windDirection.equals(condition.windDirection) : condition.windDirection != null)
            return false;
        if (visibility != null ? !visibility.equals(condition.visibility) : condition.visibility != null)
            return false;
        if (visibilityUnits != null ? !visibilityUnits.equals(condition.visibilityUnits) : condition.visibilityUnits != null)
            return false;
        // The last field decides the result directly, since every earlier field has already
        // matched.
        return time != null ? time.equals(condition.time) : condition.time == null;

    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 and adding 0 for a null,
        // so objects that are equal hash equally. Overflow wraps silently in int arithmetic.
        // Example: all fields null gives 0. Only time set to "a" gives 97, because every earlier
        // step stays 0 and "a".hashCode() is 97.
        int result = dewPoint != null ? dewPoint.hashCode() : 0;
        result = 31 * result + (dewPointUnits != null ? dewPointUnits.hashCode() : 0);
        result = 31 * result + (pressure != null ? pressure.hashCode() : 0);
        result = 31 * result + (cloudCover != null ? cloudCover.hashCode() : 0);
        result = 31 * result + (temperature != null ? temperature.hashCode() : 0);
        result = 31 * result + (apparentTemperature != null ? apparentTemperature.hashCode() : 0);
        result = 31 * result + (temperatureUnits != null ? temperatureUnits.hashCode() : 0);
        result = 31 * result + (wx != null ? wx.hashCode() : 0);
        result = 31 * result + (humidity != null ? humidity.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (iconCode != null ? iconCode.hashCode() : 0);
        result = 31 * result + (windSpeed != null ? windSpeed.hashCode() : 0);
        result = 31 * result + (windSpeedUnits != null ? windSpeedUnits.hashCode() : 0);
        result = 31 * result + (windDirection != null ? windDirection.hashCode() : 0);
        result = 31 * result + (visibility != null ? visibility.hashCode() : 0);
        result = 31 * result + (visibilityUnits != null ? visibilityUnits.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, the same text as a field holding the
        // string "null", so this output cannot tell the two apart.
        return "Condition{" +
                "dewPoint='" + dewPoint + '\'' +
                ", dewPointUnits='" + dewPointUnits + '\'' +
                ", pressure='" + pressure + '\'' +
                ", cloudCover='" + cloudCover + '\'' +
                ", temperature='" + temperature + '\'' +
                ", apparentTemperature='" + apparentTemperature + '\'' +
                ", temperatureUnits='" + temperatureUnits + '\'' +
                ", wx='" + wx + '\'' +
                ", humidity='" + humidity + '\'' +
                ", icon='" + icon + '\'' +
                ", iconCode='" + iconCode + '\'' +
                ", windSpeed='" + windSpeed + '\'' +
                ", windSpeedUnits='" + windSpeedUnits + '\'' +
                ", windDirection='" + windDirection + '\'' +
                ", visibility='" + visibility + '\'' +
                ", visibilityUnits='" + visibilityUnits + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    // endregion

    // region Parcelable

    @Override
    public int describeContents() {
        // Zero, because only strings are written and no file descriptors go into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is positional. This write order must match the read order in
        // Condition(Parcel) exactly, or values land in the wrong fields. A new field must be added
        // at the same position in both places. Parcel.writeString accepts null and readString
        // returns it, so null fields survive the round trip. flags is not used.
        dest.writeString(this.dewPoint);
        dest.writeString(this.dewPointUnits);
        dest.writeString(this.pressure);
        dest.writeString(this.cloudCover);
        dest.writeString(this.temperature);
        dest.writeString(this.apparentTemperature);
        dest.writeString(this.temperatureUnits);
        dest.writeString(this.wx);
        dest.writeString(this.humidity);
        dest.writeString(this.icon);
        dest.writeString(this.iconCode);
        dest.writeString(this.windSpeed);
        dest.writeString(this.windSpeedUnits);
        dest.writeString(this.windDirection);
        dest.writeString(this.visibility);
        dest.writeString(this.visibilityUnits);
        dest.writeString(this.time);
    }

    /**
     * Leaves every field null. Gson can create an instance through this constructor and then set
     * fields reflectively.
     */
    public Condition() {
    }

    /**
     * Reads the seventeen strings in exactly the order writeToParcel wrote them. Reading fewer or
     * in another order shifts every later field.
     */
    protected Condition(Parcel in) {
        this.dewPoint = in.readString();
        this.dewPointUnits = in.readString();
        this.pressure = in.readString();
        this.cloudCover = in.readString();
        this.temperature = in.readString();
        this.apparentTemperature = in.readString();
        this.temperatureUnits = in.readString();
        this.wx = in.readString();
        this.humidity = in.readString();
        this.icon = in.readString();
        this.iconCode = in.readString();
        this.windSpeed = in.readString();
        this.windSpeedUnits = in.readString();
        this.windDirection = in.readString();
        this.visibility = in.readString();
        this.visibilityUnits = in.readString();
        this.time = in.readString();
    }

    /**
     * Android rebuilds instances through this static field, which must be named CREATOR, when
     * reading a Condition back from a Parcel.
     */
    public static final Parcelable.Creator<Condition> CREATOR = new Parcelable.Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel source) {
            return new Condition(source);
        }

        @Override
        public Condition[] newArray(int size) {
            // Returns an array of the requested size holding only nulls. The caller fills the
            // slots.
            return new Condition[size];
        }
    };

    // endregion
}
