/*
 * Shows hourly forecasts as list rows, one per Hourly, with no cap on their number. showHourlies
 * replaces the adapter's list and redraws. Each bound row reformats its hour:minute am/pm time
 * into a compact hour label, falling back to the raw text on a parse error. It picks a color
 * resource by comparing the forecast's weekday with today's and tomorrow's, and builds the wind
 * text through Utils.formattedWindDirection before handing everything to HourlyItemViewHolder.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.network.weather.data.Hourly;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.HourlyItemViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

import timber.log.Timber;

public class HourlyForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Parses text such as "03:00 PM" and formats it as "3PM"; the am/pm marker follows the
     * device's default locale.
     */
    private final SimpleDateFormat dateParser = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat("ha", Locale.getDefault());
    private final List<Hourly> data = new ArrayList<>();

    /**
     * Passing null clears the rows; the elements are copied into the adapter's own list.
     */
    public void showHourlies(@Nullable List<Hourly> hourlies) {
        data.clear();
        if (hourlies != null) {
            data.addAll(hourlies);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.view_detailed_forecast_hourly_item, viewGroup, false);
        return new HourlyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Hourly hourly = data.get(position);
        HourlyItemViewHolder holder = (HourlyItemViewHolder) viewHolder;

        String formattedDate;
        String date = hourly.getTime();
        try {
            Date parsedDate = dateParser.parse(date);
            formattedDate = dateFormatter.format(parsedDate);
        } catch (ParseException e) {
            // On a parse failure the original time string is shown unchanged.
            formattedDate = hourly.getTime();
            Timber.d(e, "error parsing date: %s", formattedDate);
        }

        LocalDate currentDate = LocalDate.now();
        // getDay must be a full English weekday name in any case, e.g. "tuesday" becomes TUESDAY;
        // Locale.US keeps the uppercasing independent of the device locale, and any other text
        // makes valueOf throw.
        DayOfWeek dayOfWeek = DayOfWeek.valueOf(hourly.getDay().toUpperCase(Locale.US));
        // Holds a color resource id, not a resolved color value.
        int color;
        // Colors by weekday alone: today's weekday picks the today color, the next weekday the
        // tomorrow color, and any other day the future color.
        if (currentDate.getDayOfWeek().equals(dayOfWeek)) { // today
            color = R.color.hourly_forecast_today;
        } else if (currentDate.plusDays(1).getDayOfWeek().equals(dayOfWeek)) { // tomorrow
            color = R.color.hourly_forecast_tomorrow;
        } else {
            color = R.color.hourly_forecast_future;
        }

        // Direction, speed and units are combined into one display string by
        // Utils.formattedWindDirection.
        String wind = Utils.formattedWindDirection(hourly.getWindDirection(), hourly.getWindSpeed(), hourly.getWindSpeedUnits());

        holder.bind(formattedDate,
                hourly.getPop(),
                hourly.getIcon(),
                hourly.getTemperature(),
                wind,
                color);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
