package com.fenbevex.android.stormshield.domains;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Weather alert.
 * Represents a weather alert type.
 * <p>
 * NOTE: This type is deserialized from a static json resource.
 */
public class WeatherAlert {

    @Expose
    @SerializedName(Keys.CODE)
    private String code;

    @Expose
    @SerializedName(Keys.NAME)
    private String name;

    @Expose
    @SerializedName(Keys.DESCRIPTION)
    private String description;

    /**
     * Cached after the first successful load and shared across all callers.
     */
    private static List<WeatherAlert> alerts;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Lazy initializer for weather alerts.
     * This method loads the alerts from a static
     * json file and keeps them in memory.
     * NOTE: See class javadocs
     *
     * @param context - Context (app)
     * @return - List of weather alerts
     */
    public static List<WeatherAlert> getWeatherAlerts(Context context) throws IOException {
        // Not synchronized, so two threads racing here may each parse the file; the last result
        // wins.
        if (alerts == null) {
            alerts = readAlertsFromFile(context);
        }
        return alerts;
    }

    private static List<WeatherAlert> readAlertsFromFile(Context context) throws IOException {
        // The reader, and the stream under it, are closed after parsing.
        InputStream is = context.getResources().openRawResource(R.raw.weather_alerts);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            // Relies on the App dependency container being set up before the first call.
            Gson gson = App.get().dependencies.getGson();
            // Returns null if the json lacks an "items" array.
            return gson.fromJson(reader, Items.class).items;
        }
    }

    private interface Keys {
        String CODE = "code";
        String NAME = "name";
        String DESCRIPTION = "description";
        String ITEMS = "items";
    }

    /**
     * Wrapper matching the top-level json object that holds the alert list.
     */
    static final class Items {
        @Expose
        @SerializedName(Keys.ITEMS)
        List<WeatherAlert> items;
    }
}
