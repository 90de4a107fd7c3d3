/*
 * Holds one hourly forecast entry as seventeen string fields, mapped from JSON through the key
 * names in the nested Keys interface and read back only through getters, since no setters exist.
 * Values such as temperature or wind speed stay as raw text, so any numeric parsing or unit
 * handling is left to callers. The class is a Parcelable, so it can be passed between Android
 * components; writeToParcel and the Parcel constructor must visit the fields in the same order.
 * equals, hashCode and toString each cover every field, so two entries built from identical JSON
 * compare equal.
 */
package com.fenbevex.android.stormshield.network.weather.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hourly implements Parcelable {

    @Expose
    @SerializedName(Keys.SKY_COVERAGE_PERCENTAGE)
    private String skyCoveragePercentage;
    @Expose
    @SerializedName(Keys.DEW_POINT)
    private String dewPoint;
    @Expose
    @SerializedName(Keys.DEW_POINT_UNITS)
    private String dewPointUnits;
    @Expose
    @SerializedName(Keys.WIND_SPEED)
    private String windSpeed;
    @Expose
    @SerializedName(Keys.WIND_SPEED_UNITS)
    private String windSpeedUnits;
    @Expose
    @SerializedName(Keys.WIND_DIRECTION_DEGREES)
    private String windDirectionDegrees;
    @Expose
    @SerializedName(Keys.WIND_DIRECTION)
    private String windDirection;
    @Expose
    @SerializedName(Keys.ICON)
    private String icon;
    @Expose
    @SerializedName(Keys.ICON_CODE)
    private String iconCode;
    @Expose
    @SerializedName(Keys.TEMPERATURE)
    private String temperature;
    @Expose
    @SerializedName(Keys.TEMPERATURE_UNITS)
    private String temperatureUnits;
    @Expose
    @SerializedName(Keys.DAY_NIGHT)
    private String dayNight;
    @Expose
    @SerializedName(Keys.POP)
    private String pop;
    @Expose
    @SerializedName(Keys.WX)
    private String wx;
    @Expose
    @SerializedName(Keys.DAY)
    private String day;
    @Expose
    @SerializedName(Keys.TIME)
    private String time;
    @Expose
    @SerializedName(Keys.DATE_TIME)
    private String dateTime;

    /**
     * Getters return the stored text unchanged: none parses, trims or substitutes a default, so
     * each can return null when its key was absent.
     */
    public String getSkyCoveragePercentage() {
        return skyCoveragePercentage;
    }

    public String getDewPoint() {
        return dewPoint;
    }

    public String getDewPointUnits() {
        return dewPointUnits;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public String getWindSpeedUnits() {
        return windSpeedUnits;
    }

    public String getWindDirectionDegrees() {
        return windDirectionDegrees;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconCode() {
        return iconCode;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTemperatureUnits() {
        return temperatureUnits;
    }

    public String getDayNight() {
        return dayNight;
    }

    public String getPop() {
        return pop;
    }

    public String getWx() {
        return wx;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * Compares all seventeen fields with null-safe String equality, so two nulls count as equal.
     * The getClass test, unlike instanceof, means a subclass instance never equals a plain Hourly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Hourly hourly = (Hourly) o;

        // Each check returns false at the first differing field, so the order of checks affects
        // only how soon it stops, not the result.
        if (skyCoveragePercentage != null ? !skyCoveragePercentage.equals(hourly.skyCoveragePercentage) : hourly.skyCoveragePercentage != null)
            return false;
        if (dewPoint != null ? !dewPoint.equals(hourly.dewPoint) : hourly.dewPoint != null)
            return false;
        if (dewPointUnits != null ? !dewPointUnits.equals(hourly.dewPointUnits) : hourly.dewPointUnits != null)
            return false;
        if (windSpeed != null ? !windSpeed.equals(hourly.windSpeed) : hourly.windSpeed != null)
            return false;
        if (windSpeedUnits != null ? !windSpeedUnits.equals(hourly.windSpeedUnits) : hourly.windSpeedUnits != null)
            return false;
        if (windDirectionDegrees != null ? !windDirectionDegrees.equals(hourly.windDirectionDegrees) : hourly.windDirectionDegrees != null)
            return false;
        if (windDirection != null ? !windDirection.equals(hourly.windDirection) : hourly.windDirection != null)
            return false;
        if (icon != null ? !icon.equals(hourly.icon) : hourly.icon != null)
            return false;
        if (iconCode != null ? !iconCode.equals(hourly.iconCode) : hourly.iconCode != null)
            return false;
        if (temperature != null ? !temperature.equals(hourly.temperature) : hourly.temperature != null)
            return false;
        if (temperatureUnits != null ? !temperatureUnits.equals(hourly.temperatureUnits) : hourly.temperatureUnits != null)
            return false;
        if (dayNight != null ? !dayNight.equals(hourly.dayNight) : hourly.dayNight != null)
            return false;
        if (pop != null ? !pop.equals(hourly.pop) : hourly.pop != null) return false;
        if (wx != null ? !wx.equals(hourly.wx) : hourly.wx != null)
            return false;
        if (day != null ? !day.equals(hourly.day) : hourly.day != null)
            return false;
        if (time != null ? !time.equals(hourly.time) : hourly.time != null)
            return false;
        // The last comparison is the result itself: the objects are equal when dateTime values
        // match or both are null.
        return dateTime != null ? dateTime.equals(hourly.dateTime) : hourly.dateTime == null;

    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, using the usual 31 multiplier, and a null
        // field adds 0. For example, an instance with only dateTime set hashes to
        // dateTime.hashCode(), because every earlier step stays 0; an all-null instance hashes to
        // 0. Int overflow wraps silently, which does no harm here.
        int result = skyCoveragePercentage != null ? skyCoveragePercentage.hashCode() : 0;
        result = 31 * result + (dewPoint != null ? dewPoint.hashCode() : 0);
        result = 31 * result + (dewPointUnits != null ? dewPointUnits.hashCode() : 0);
        result = 31 * result + (windSpeed != null ? windSpeed.hashCode() : 0);
        result = 31 * result + (windSpeedUnits != null ? windSpeedUnits.hashCode() : 0);
        result = 31 * result + (windDirectionDegrees != null ? windDirectionDegrees.hashCode() : 0);
        result = 31 * result + (windDirection != null ? windDirection.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (iconCode != null ? iconCode.hashCode() : 0);
        result = 31 * result + (temperature != null ? temperature.hashCode() : 0);
        result = 31 * result + (temperatureUnits != null ? temperatureUnits.hashCode() : 0);
        result = 31 * result + (dayNight != null ? dayNight.hashCode() : 0);
        result = 31 * result + (pop != null ? pop.hashCode() : 0);
        result = 31 * result + (wx != null ? wx.hashCode() : 0);
        result = 31 * result + (day != null ? day.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (dateTime != null ? dateTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field appears as 'null'.
        return "Hourly{" +
                "skyCoveragePercentage='" + skyCoveragePercentage + '\'' +
                ", dewPoint='" + dewPoint + '\'' +
                ", dewPointUnits='" + dewPointUnits + '\'' +
                ", windSpeed='" + windSpeed + '\'' +
                ", windSpeedUnits='" + windSpeedUnits + '\'' +
                ", windDirectionDegrees='" + windDirectionDegrees + '\'' +
                ", windDirection='" + windDirection + '\'' +
                ", icon='" + icon + '\'' +
                ", iconCode='" + iconCode + '\'' +
                ", temperature='" + temperature + '\'' +
                ", temperatureUnits='" + temperatureUnits + '\'' +
                ", dayNight='" + dayNight + '\'' +
                ", pop='" + pop + '\'' +
                ", wx='" + wx + '\'' +
                ", day='" + day + '\'' +
                ", time='" + time + '\'' +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, and the Parcel constructor reads them back in that
     * same order. Adding, removing or reordering a field therefore means changing both places
     * together, or values land in the wrong fields. writeString accepts null, so absent values
     * round-trip as null; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skyCoveragePercentage);
        dest.writeString(this.dewPoint);
        dest.writeString(this.dewPointUnits);
        dest.writeString(this.windSpeed);
        dest.writeString(this.windSpeedUnits);
        dest.writeString(this.windDirectionDegrees);
        dest.writeString(this.windDirection);
        dest.writeString(this.icon);
        dest.writeString(this.iconCode);
        dest.writeString(this.temperature);
        dest.writeString(this.temperatureUnits);
        dest.writeString(this.dayNight);
        dest.writeString(this.pop);
        dest.writeString(this.wx);
        dest.writeString(this.day);
        dest.writeString(this.time);
        dest.writeString(this.dateTime);
    }

    /**
     * Leaves every field null. Values arrive only through deserialization or the Parcel
     * constructor.
     */
    public Hourly() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. It is protected, so it is
     * reached through CREATOR or from a subclass.
     */
    protected Hourly(Parcel in) {
        this.skyCoveragePercentage = in.readString();
        this.dewPoint = in.readString();
        this.dewPointUnits = in.readString();
        this.windSpeed = in.readString();
        this.windSpeedUnits = in.readString();
        this.windDirectionDegrees = in.readString();
        this.windDirection = in.readString();
        this.icon = in.readString();
        this.iconCode = in.readString();
        this.temperature = in.readString();
        this.temperatureUnits = in.readString();
        this.dayNight = in.readString();
        this.pop = in.readString();
        this.wx = in.readString();
        this.day = in.readString();
        this.time = in.readString();
        this.dateTime = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR. Android calls createFromParcel to rebuild an
     * Hourly, and newArray when unparcelling arrays of them.
     */
    public static final Parcelable.Creator<Hourly> CREATOR = new Parcelable.Creator<Hourly>() {
        @Override
        public Hourly createFromParcel(Parcel source) {
            return new Hourly(source);
        }

        @Override
        public Hourly[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new Hourly[size];
        }
    };

    interface Keys {
        String SKY_COVERAGE_PERCENTAGE = "sky_cov_pct";
        String DEW_POINT = "dewp";
        String DEW_POINT_UNITS = "dewp_units";
        String WIND_SPEED = "wind_speed";
        String WIND_SPEED_UNITS = "wind_speed_units";
        String WIND_DIRECTION_DEGREES = "wind_dir_degrees";
        String WIND_DIRECTION = "wind_dir";
        String ICON = "icon";
        String ICON_CODE = "icon_code";
        String TEMPERATURE = "temp";
        String TEMPERATURE_UNITS = "temp_units";
        String DAY_NIGHT = "day_night";
        String POP = "pop";
        String WX = "wx";
        String DAY = "day";
        String TIME = "time";
        String DATE_TIME = "datetime";
    }
}
