/*
 * Builds the detailed forecast screen as a list of distinct sections, one row per Item value.
 * showData stores every input in fields and rebuilds the row list in Item's declaration order. It
 * drops the local forecast section unless that section has a non-empty title and text and its call
 * letters match the looked-up location. getItemViewType returns the enum ordinal, which
 * onCreateViewHolder maps back to an Item to choose a layout and holder, and onBindViewHolder
 * reads the shared fields to fill each section. Until showData runs the row list is empty, so no
 * section is created or bound.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.network.weather.data.Condition;
import com.fenbevex.android.stormshield.network.weather.data.Daily;
import com.fenbevex.android.stormshield.network.weather.data.Hourly;
import com.fenbevex.android.stormshield.network.weather.responses.LocalForecastData;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.CurrentConditionsViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.DailyForecastViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.FeelsLikeViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.HourForecastViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.LocalForecastViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.StormSafetyTipsViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.SunriseSunsetViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.WindSpeedViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailedForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Maps adapter position to section; its order is the on-screen order of the sections.
     */
    private final List<Item> items;

    /**
     * Set together by showData and read during binding; the lists are kept as references to the
     * caller's lists, not copies.
     */
    private String title;
    private List<Condition> conditions;
    private List<Hourly> hourlies;
    private List<Daily> dailies;
    private LocalForecastData localForecastData;
    private double latitude;
    private double longitude;
    private int alertsCount;

    public DetailedForecastAdapter() {
        this.items = new ArrayList<>();
    }

    /**
     * localForecastData must not be null, because its fields are read directly below.
     * lookupLocationCallLetter is used only for the match check and is not stored.
     */
    public void showData(String title,
                         List<Condition> conditions,
                         List<Hourly> hourlies,
                         List<Daily> dailies,
                         LocalForecastData localForecastData,
                         String lookupLocationCallLetter, double latitude, double longitude, int alertsCount) {
        this.title = title;
        this.conditions = conditions;
        this.hourlies = hourlies;
        this.dailies = dailies;
        this.localForecastData = localForecastData;
        this.latitude = latitude;
        this.longitude = longitude;
        this.alertsCount = alertsCount;

        this.items.clear();
        // Starts from all eight sections, e.g. current conditions first and storm safety tips
        // last; removing the local forecast leaves seven rows.
        this.items.addAll(Arrays.asList(Item.values()));
        // The checks short-circuit, so callLetters is compared only when title and text are both
        // non-empty, and it must then be non-null.
        boolean hasLocalForecast = localForecastData.title != null && !localForecastData.title.isEmpty()
                && localForecastData.text != null && !localForecastData.text.isEmpty()
                && localForecastData.callLetters.equals(lookupLocationCallLetter);
        if (!hasLocalForecast) {
            this.items.remove(Item.LOCAL_FORECAST_VIEW);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the ordinal gives each section its own view type, so RecyclerView only recycles a
        // holder into a row of the same section.
        return items.get(position).ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Reverses the ordinal mapping from getItemViewType; a viewType that is not an Item
        // ordinal would throw here.
        Item itemType = Item.values()[viewType];
        switch (itemType) {

            case LOCAL_FORECAST_VIEW: {
                View view = inflater.inflate(R.layout.view_detailed_forecast_local_forecast_item, viewGroup, false);
                return new LocalForecastViewHolder(view);
            }
            case STORM_SAFETY_TIPS_VIEW: {
                View view = inflater.inflate(R.layout.view_detailed_forecast_storm_safety_tips_item, viewGroup, false);
                return new StormSafetyTipsViewHolder(view);
            }
            case CURRENT_CONDITIONS_VIEW: {
                View view = inflater.inflate(R.layout.view_detailed_forecast_current_conditions, viewGroup, false);
                return new CurrentConditionsViewHolder(view);
            }
            case HOURLY_FORECASTS_VIEW: {
                View view = inflater.inflate(R.layout.view_detailed_forecast_hourly, viewGroup, false);
                return new HourForecastViewHolder(view);
            }
            case DAILY_FORECASTS_VIEW: {
                View view = inflater.inflate(R.layout.view_detailed_forecast_daily, viewGroup, false);
                return new DailyForecastViewHolder(view);
            }
            case FEELS_LIKE_VIEW: {
                View view = inflater.inflate(R.layout.view_detailed_forecast_feels_like, viewGroup, false);
                return new FeelsLikeViewHolder(view);
            }
            case WIND_SPEED_VIEW: {
                View view = inflater.inflate(R.layout.view_detailed_forecast_wind_speed, viewGroup, false);
                return new WindSpeedViewHolder(view);
            }
            case SUNRISE_SUNSET_VIEW: {
                View view = inflater.inflate(R.layout.view_detailed_forecast_sunrise_sunset, viewGroup, false);
                return new SunriseSunsetViewHolder(view);
            }
        }
        // Reached only for an Item with no case above.
        throw new IllegalStateException(String.format("unknown item: %s", itemType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Item itemType = items.get(position);
        switch (itemType) {

            case LOCAL_FORECAST_VIEW: {
                LocalForecastViewHolder holder = (LocalForecastViewHolder) viewHolder;
                if (localForecastData != null) holder.bind(localForecastData);
                break;
            }
            case STORM_SAFETY_TIPS_VIEW: {
                break;
            }
            case CURRENT_CONDITIONS_VIEW: {
                CurrentConditionsViewHolder holder = (CurrentConditionsViewHolder) viewHolder;
                // The first condition is treated as the current one; with no conditions the holder
                // is left unbound.
                if (conditions != null && !conditions.isEmpty()) {
                    Condition condition = conditions.get(0);
                    // Without a daily forecast the high and low are left empty.
                    Daily daily = dailies != null && !dailies.isEmpty() ? dailies.get(0) : null;
                    // The logo is taken only when the local forecast section survived the check in
                    // showData, which also guarantees localForecastData was read successfully
                    // there; otherwise an empty string is passed.
                    String logoUrl = items.contains(Item.LOCAL_FORECAST_VIEW) ? localForecastData.logoUrl : "";
                    holder.bind(title,
                            condition.getWx(),
                            logoUrl,
                            condition.getIcon(),
                            condition.getTemperature(),
                            daily != null ? daily.getHigh() : "",
                            daily != null ? daily.getLow() : "",
                            latitude,
                            longitude,
                            alertsCount);
                }
                break;
            }
            case HOURLY_FORECASTS_VIEW: {
                HourForecastViewHolder holder = (HourForecastViewHolder) viewHolder;
                // Passed through as stored, which may be null or empty; the holder decides how to
                // show that.
                holder.bind(hourlies);
                break;
            }
            case DAILY_FORECASTS_VIEW: {
                DailyForecastViewHolder holder = (DailyForecastViewHolder) viewHolder;
                holder.bind(dailies);
                break;
            }
            case FEELS_LIKE_VIEW: {
                FeelsLikeViewHolder holder = (FeelsLikeViewHolder) viewHolder;
                if (conditions != null && !conditions.isEmpty()) {
                    Condition condition = conditions.get(0);
                    // Temperature units are uppercased with the default locale, e.g. "f" becomes
                    // "F".
                    holder.bind(condition.getApparentTemperature(),
                            condition.getVisibility(),
                            condition.getHumidity(),
                            condition.getDewPoint(),
                            condition.getTemperatureUnits().toUpperCase());
                }
                break;
            }
            case WIND_SPEED_VIEW: {
                WindSpeedViewHolder holder = (WindSpeedViewHolder) viewHolder;
                if (conditions != null && !conditions.isEmpty()) {
                    Condition condition = conditions.get(0);
                    holder.bind(condition.getWindDirection(),
                            condition.getWindSpeed(),
                            condition.getWindSpeedUnits(),
                            condition.getPressure());
                }
                break;
            }
            case SUNRISE_SUNSET_VIEW: {
                SunriseSunsetViewHolder holder = (SunriseSunsetViewHolder) viewHolder;
                // Both the first daily (sunrise, sunset) and the first condition (its time) are
                // needed, so the method returns without binding when either list is null or empty.
                if (dailies == null || dailies.isEmpty()) return;
                if (conditions == null || conditions.isEmpty()) return;
                Condition condition = conditions.get(0);
                Daily daily = dailies.get(0);
                holder.bind(
                        daily.getSunrise(),
                        daily.getSunset(),
                        condition.getTime());
                break;
            }
            // Unreachable while every Item value has a case above.
            default: throw new IllegalStateException(String.format("unknown item: %s", itemType));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Declaration order sets the default section order, and ordinals double as view types, so
     * reordering values changes both.
     */
    private enum Item {
        CURRENT_CONDITIONS_VIEW,
        HOURLY_FORECASTS_VIEW,
        DAILY_FORECASTS_VIEW,
        FEELS_LIKE_VIEW,
        WIND_SPEED_VIEW,
        SUNRISE_SUNSET_VIEW,
        LOCAL_FORECAST_VIEW,
        STORM_SAFETY_TIPS_VIEW
    }

}
