/*
 * Tests the forecast sheet's adapters directly under Robolectric, without the map activity. The
 * tests cover DetailedForecastAdapter's view-type order, hourly cell colour and text, a bind under
 * a Turkish default locale, the seven-day cap on the daily list, and how LocalForecastViewHolder
 * clears its logo. Hourly rows are parsed from JSON with Gson; views use the application context
 * or, where the theme matters, an AppCompatActivity from screen().
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast;

import static com.fenbevex.android.stormshield.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.TestServer;
import com.fenbevex.android.stormshield.network.weather.data.Condition;
import com.fenbevex.android.stormshield.network.weather.data.Daily;
import com.fenbevex.android.stormshield.network.weather.data.Hourly;
import com.fenbevex.android.stormshield.network.weather.responses.LocalForecastData;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter.DailyForecastAdapter;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter.DetailedForecastAdapter;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.adapter.HourlyForecastAdapter;
import com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders.LocalForecastViewHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The rules the forecast sheet's adapters rest on. */
@RunWith(RobolectricTestRunner.class)
public class DetailedForecastAdapterTest {

    /**
     * Gson's fromJson reads strings leniently, which lets the single-quoted JSON below parse.
     */
    private final Gson gson = new Gson();

    @Test
    public void localForecastShowsOnlyWithTextAndTheChosenStationsCallLetters() {
        LocalForecastData story = LocalForecastData.builder().withTitle("Storms tonight")
                .withText("<p>Storms</p>").withCallLetters("KWXN").build();
        // A story with text from the chosen station adds view type 6 between 5 and 7. A different
        // station or an empty story drops only type 6, leaving seven types.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7), viewTypes(story, "KWXN"));
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 7), viewTypes(story, "WSTM"));
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 7), viewTypes(LocalForecastData.empty(), ""));
    }

    @Test
    public void hourlyCellsAreColouredByTodayTomorrowAndLater() {
        // Hourlies dated today, tomorrow and the day after are keyed by the lowercased enum name,
        // for example "monday", so each colour rule is hit once.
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
            // "01:00 PM" is shown as "1PM", and the wind fields are joined as "SSW 14 mph".
            assertEquals("1PM", ((TextView) holder.itemView.findViewById(R.id.time)).getText().toString());
            assertEquals("SSW 14 mph", ((TextView) holder.itemView.findViewById(R.id.wind_direction)).getText().toString());
        }
    }

    @Test
    public void aFridayHourlyCellBindsUnderATurkishLocale() {
        Locale locale = Locale.getDefault();
        // Turkish casing rules change how the letter i converts. The test checks that "friday"
        // still maps to the right colour, and finally restores the previous default so later tests
        // keep their locale.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            HourlyForecastAdapter adapter = new HourlyForecastAdapter();
            adapter.showHourlies(Collections.singletonList(gson.fromJson(
                    "{'time':'01:00 PM','wind_dir':'SSW','wind_speed':'14','wind_speed_units':'mph','day':'friday'}", Hourly.class)));
            Context context = RuntimeEnvironment.getApplication();
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, 0);

            // The expected colour comes from today's weekday. On a Thursday, for example, Friday
            // is tomorrow, so the tomorrow colour is expected.
            DayOfWeek today = LocalDate.now().getDayOfWeek();
            int colour = today == DayOfWeek.FRIDAY ? R.color.hourly_forecast_today
                    : today.plus(1) == DayOfWeek.FRIDAY ? R.color.hourly_forecast_tomorrow : R.color.hourly_forecast_future;
            assertEquals(context.getColor(colour), ((ColorDrawable) holder.itemView.getBackground()).getColor());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void currentConditionsShowWithoutADailyForecast() {
        DetailedForecastAdapter adapter = new DetailedForecastAdapter();
        // One empty Condition with no hourly or daily data must still bind position 0 with the
        // title.
        adapter.showData("Norman", Collections.singletonList(new Condition()), Collections.<Hourly>emptyList(),
                Collections.<Daily>emptyList(), LocalForecastData.empty(), "", 35.22, -97.44, 0);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Norman", ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aLocalForecastRowReboundToAStoryWithoutALogoShowsNoLogo() {
        Context context = screen();
        // Inflated into a throwaway FrameLayout without attaching it, as a RecyclerView would do.
        LocalForecastViewHolder holder = new LocalForecastViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_detailed_forecast_local_forecast_item, new FrameLayout(context), false));
        ImageView logo = holder.itemView.findViewById(R.id.logo);
        // The first story has a logo URL on the test server, and the test waits for it to load.
        // Rebinding the same holder to a story without a logo must clear the image, or a recycled
        // row would keep the previous logo.
        holder.bind(LocalForecastData.builder().withTitle("Storms tonight").withAbstractText("Storms").withText("<p>Storms</p>")
                .withLogoUrl(TestServer.start().url() + "logos/kwxn.png").build());
        waitFor(() -> logo.getDrawable() != null, "no logo from the stand-in");

        holder.bind(LocalForecastData.builder().withTitle("Sunny all week").withAbstractText("Sun").withText("<p>Sun</p>").build());
        assertNull(logo.getDrawable());
    }

    @Test
    public void dailyListShowsAtMostSevenDays() {
        DailyForecastAdapter adapter = new DailyForecastAdapter();
        // Nine dailies are cut to 7, while three are kept as 3.
        adapter.showDailies(Collections.nCopies(9, new Daily()));
        assertEquals(7, adapter.getItemCount());
        adapter.showDailies(Collections.nCopies(3, new Daily()));
        assertEquals(3, adapter.getItemCount());
    }

    /** The sheet's rows need the app's theme. */
    private static Context screen() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Builds an adapter with one condition, no hourlies and one daily, then returns
     * getItemViewType for every position in order.
     */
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
