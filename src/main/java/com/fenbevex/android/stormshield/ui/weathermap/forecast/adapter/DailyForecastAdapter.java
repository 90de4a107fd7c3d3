/*
 * Shows up to seven daily forecasts as list rows. showDailies replaces the adapter's own list and
 * triggers a full redraw. Each bound row turns its slash-separated month/day/year date into a
 * short weekday-and-month label, or shows the raw text if parsing fails. It then hands that label,
 * the icon, the precipitation value and the high and low to DailyItemViewHolder.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.network.weather.data.Daily;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.DailyItemViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class DailyForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The parser expects two-digit month and day with a four-digit year. The formatter writes an
     * abbreviated weekday, an abbreviated month and a two-digit day, with names following the
     * device's default locale.
     */
    private final SimpleDateFormat dateParser = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
    /**
     * The adapter owns this list; showDailies copies elements into it, so later changes to the
     * caller's list do not reach it.
     */
    private final List<Daily> data = new ArrayList<>();

    /**
     * Passing null clears the rows.
     */
    public void showDailies(@Nullable List<Daily> dailies) {
        data.clear();
        if (dailies != null) {
            data.addAll(dailies);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.view_detailed_forecast_daily_item, viewGroup, false);
        return new DailyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Daily daily = data.get(position);
        DailyItemViewHolder holder = (DailyItemViewHolder) viewHolder;

        String formattedDate;
        String date = daily.getDate();
        try {
            Date parsedDate = dateParser.parse(date);
            formattedDate = dateFormatter.format(parsedDate);
        } catch (ParseException e) {
            // On a parse failure the original string is shown unchanged, so a row always gets some
            // date text.
            formattedDate = daily.getDate();
            Timber.d(e, "error parsing date: %s", formattedDate);
        }

        holder.bind(formattedDate,
                daily.getIcon(),
                daily.getPop(),
                daily.getHigh(),
                daily.getLow());
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows: 10 dailies give 7 rows and 5 dailies give 5, and entries past the
        // seventh are never bound.
        int size = 7;
        if (data.size() <= size) {
            return data.size();
        } else {
            return size;
        }
    }
}
