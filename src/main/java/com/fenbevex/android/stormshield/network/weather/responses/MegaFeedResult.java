/*
 * Maps a nested result feed, which Gson deserializes using the nested Keys names, to a flat
 * LocalForecastData. getLocalForecastData walks results, then provider, then its details, forecast
 * and school closings. If any of these is missing, it returns an empty LocalForecastData. Only the
 * provider branch is read; the other result sections are declared as classes with no fields.
 */
package com.fenbevex.android.stormshield.network.weather.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MegaFeedResult {

    /**
     * Inside this class, Keys resolves to the nested MegaFeedResult.Keys, which shadows the
     * package-level Keys interface.
     */
    @Expose
    @SerializedName(Keys.RESULTS)
    private Results results;

    /**
     * Accepts a null argument and never returns null.
     */
    public static LocalForecastData getLocalForecastData(MegaFeedResult result) {
        if (result != null) {
            Results results = result.results;
            if (results != null) {
                MegaFeedResult.Provider provider = results.provider;
                if (provider != null) {
                    MegaFeedResult.Provider.Details details = provider.details;
                    MegaFeedResult.Provider.Forecast forecast = provider.forecast;
                    MegaFeedResult.Provider.SchoolClosings schoolClosings = provider.schoolClosings;
                    // All three provider parts must be present. If, say, forecast is absent while
                    // details and school closings exist, the method falls through to the empty
                    // result rather than building a partial one.
                    if (details != null && forecast != null && schoolClosings != null) {
                        // String values are passed as they are. A key missing inside a present
                        // section therefore becomes null in the built object, overriding the
                        // builder's empty default. The video URL is null whenever videos itself is
                        // absent.
                        return LocalForecastData.builder()
                                .withCallLetters(details.callLetters)
                                .withLogoUrl(details.logoHighResolution)
                                .withTitle(forecast.title)
                                .withAbstractText(forecast.description)
                                .withText(forecast.content)
                                .withThumbnailUrl(forecast.image)
                                .withVideoUrl(forecast.videos != null ? forecast.videos.highResolution : null)
                                .withLiveStreamUrl(provider.videoStream)
                                .withSchoolClosingsCount(schoolClosings.count)
                                .withSchoolClosingsUrl(schoolClosings.url).build();
                    }
                }
            }
        }
        return LocalForecastData.empty();
    }

    public class Results {
        @Expose
        @SerializedName(Keys.PROVIDER)
        private Provider provider;

        @Expose
        @SerializedName(Keys.NATIONAL)
        private National national;

        @Expose
        @SerializedName(Keys.FORECAST_TEXT)
        private ForecastText forecastText;

        @Expose
        @SerializedName(Keys.CURRENT_CONDITIONS)
        private CurrentConditions currentConditions;

        /**
         * The element classes declare no fields, so any list entries Gson creates carry no data.
         */
        @Expose
        @SerializedName(Keys.DAILY_FORECAST)
        private List<DailyForecast> dailyForecast;

        @Expose
        @SerializedName(Keys.HOURLY_FORECAST)
        private List<HourlyForecast> hourlyForecast;
    }

    /**
     * getLocalForecastData reads only details, forecast, schoolClosings and videoStream from here.
     * name, the low-resolution logo and the low-resolution video are deserialized but not copied
     * out.
     */
    public class Provider {
        @Expose
        @SerializedName(Keys.DETAILS)
        private Details details;

        public class Details {
            @Expose
            @SerializedName(Keys.NAME)
            private String name;

            @Expose
            @SerializedName(Keys.LD_LOGO_URL)
            private String logoLowResolution;

            @Expose
            @SerializedName(Keys.HD_LOGO_URL)
            private String logoHighResolution;

            @Expose
            @SerializedName(Keys.CALL_LETTERS)
            private String callLetters;
        }

        public class SchoolClosings {
            /**
             * This is a primitive with no initializer, so a count key absent from the JSON leaves
             * it at 0.
             */
            @Expose
            @SerializedName(Keys.COUNT)
            private int count;

            @Expose
            @SerializedName(Keys.URL)
            private String url;
        }

        public class Forecast {
            @Expose
            @SerializedName(Keys.TITLE)
            private String title;

            @Expose
            @SerializedName(Keys.DESCRIPTION)
            private String description;

            @Expose
            @SerializedName(Keys.CONTENT)
            private String content;

            @Expose
            @SerializedName(Keys.IMAGE)
            private String image;

            @Expose
            @SerializedName(Keys.VIDEOS)
            private Videos videos;

            public class Videos {

                @Expose
                @SerializedName(Keys.LOW_RES)
                private String lowResolution;

                @Expose
                @SerializedName(Keys.HIGH_RES)
                private String highResolution;
            }

        }

        @Expose
        @SerializedName(Keys.FORECAST)
        private Forecast forecast;

        @Expose
        @SerializedName(Keys.SCHOOL_CLOSINGS)
        private SchoolClosings schoolClosings;

        @Expose
        @SerializedName(Keys.VIDEO_STREAM)
        private String videoStream;
    }

    public class National {}

    public class ForecastText {}

    public class CurrentConditions {}

    public class DailyForecast {}

    public class HourlyForecast {}



    /**
     * These keys are shared by every nested class. Some differ from the package-level Keys; for
     * example, DESCRIPTION maps to "desc" rather than "description".
     */
    interface Keys {
        String RESULTS = "results";
        String PROVIDER = "provider";
        String NATIONAL = "national";
        String FORECAST_TEXT = "forecast_text";
        String CURRENT_CONDITIONS = "current_conditions";
        String DAILY_FORECAST = "daily_forecast";
        String HOURLY_FORECAST = "hourly_forecast";
        String DETAILS = "details";
        String NAME = "name";
        String FORECAST = "forecast";
        /**
         * The JSON key is the singular "school_closing", even though the constant and the field
         * use the plural.
         */
        String SCHOOL_CLOSINGS = "school_closing";
        String VIDEO_STREAM = "video_stream";
        String LD_LOGO_URL = "ld_logo";
        String HD_LOGO_URL = "hd_logo";
        String CALL_LETTERS = "call_letters";

        String TITLE = "title";
        String DESCRIPTION = "desc";
        String CONTENT = "content";
        String IMAGE = "image";
        String VIDEOS = "videos";
        String LOW_RES = "low_res";
        String HIGH_RES = "high_res";
        String COUNT = "count";
        String URL = "url";
    }
}
