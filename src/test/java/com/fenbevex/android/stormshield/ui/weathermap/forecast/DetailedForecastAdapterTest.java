package com.fenbevex.android.stormshield.ui.weathermap.forecast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.network.weather.data.Condition;
import com.fenbevex.android.stormshield.network.weather.data.Daily;
import com.fenbevex.android.stormshield.network.weather.data.Hourly;
import com.fenbevex.android.stormshield.network.weather.responses.LocalForecastData;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter.DailyForecastAdapter;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter.DetailedForecastAdapter;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter.HourlyForecastAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules the forecast sheet's adapters rest on. */
@RunWith(RobolectricTestRunner.class)
public class DetailedForecastAdapterTest {

    private final Gson gson = new Gson();

    @Test
    public void localForecastShowsOnlyWithTextAndTheChosenStationsCallLetters() {
        LocalForecastData story = LocalForecastData.builder().withTitle("Storms tonight")
                .withText("<p>Storms</p>").withCallLetters("KWXN").build();
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7), viewTypes(story, "KWXN"));
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 7), viewTypes(story, "WSTM"));
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 7), viewTypes(LocalForecastData.empty(), ""));
    }

    @Test
    public void hourlyCellsAreColouredByTodayTomorrowAndLater() {
        LocalDate today = LocalDate.now();
        List<Hourly> hourlies = new ArrayList<>();
        for (int day = 0; day < 3; day++) {
            hourlies.add(gson.fromJson("{'time':'01:00 PM','wind_dir':'SSW','wind_speed':'14','wind_speed_units':'mph','day':'"
                    + today.plusDays(day).getDayOfWeek().name().toLowerCase() + "'}", Hourly.class));
        }
        HourlyForecastAdapter adapter = new HourlyForecastAdapter();
        adapter.showHourlies(hourlies);

        Context context = RuntimeEnvironment.getApplication();
        int[] colours = {R.color.hourly_forecast_today, R.color.hourly_forecast_tomorrow, R.color.hourly_forecast_future};
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(context.getColor(colours[i]), ((ColorDrawable) holder.itemView.getBackground()).getColor());
            assertEquals("1PM", ((TextView) holder.itemView.findViewById(R.id.time)).getText().toString());
            assertEquals("SSW 14 mph", ((TextView) holder.itemView.findViewById(R.id.wind_direction)).getText().toString());
        }
    }

    @Test
    public void dailyListShowsAtMostSevenDays() {
        DailyForecastAdapter adapter = new DailyForecastAdapter();
        adapter.showDailies(Collections.nCopies(9, new Daily()));
        assertEquals(7, adapter.getItemCount());
        adapter.showDailies(Collections.nCopies(3, new Daily()));
        assertEquals(3, adapter.getItemCount());
    }

    private static List<Integer> viewTypes(LocalForecastData story, String chosenCallLetters) {
        DetailedForecastAdapter adapter = new DetailedForecastAdapter();
        adapter.showData("Norman", Collections.singletonList(new Condition()), Collections.<Hourly>emptyList(),
                Collections.singletonList(new Daily()), story, chosenCallLetters, 35.22, -97.44, 0);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }
}
