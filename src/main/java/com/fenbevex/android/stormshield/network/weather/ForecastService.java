package com.fenbevex.android.stormshield.network.weather;

import com.fenbevex.android.stormshield.domains.wsi.WsiAlertDetailResult;
import com.fenbevex.android.stormshield.domains.wsi.WsiAlertResult;
import com.fenbevex.android.stormshield.network.weather.responses.CurrentConditionsResponse;
import com.fenbevex.android.stormshield.network.weather.responses.DailyForecastResponse;
import com.fenbevex.android.stormshield.network.weather.responses.HourlyForecastResponse;
import com.fenbevex.android.stormshield.network.weather.responses.MegaFeedResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Retrofit service for communication with the WSI api.
 *
 */
public interface ForecastService {

    /**
     * Root of the service; every endpoint path below starts with "/", so Retrofit resolves it
     * against this host and any path segment added to this value is dropped.
     */
    String BASE_URL = "https://weathercenter.example/";

    /**
     * Application's bundle identifier
     */
    String BUNDLE_ID = "com.wdtinc.android.stormshield";

    /**
     * Returns the current conditions for a latitude and longitude.
     *
     * @param authKey
     *      Auth key from WSI.
     * @param latitude
     *      The latitude of the location you are retrieving forecast data about.
     * @param longitude
     *      The longitude of the location you are retrieving forecast data about.
     * @return
     *      Single that emits the current forecast.
     */
    @GET("/wx/v4/{latitude}/{longitude}/current-conditions/?format=json&platform=android&app=" + BUNDLE_ID)
    Single<CurrentConditionsResponse> getCurrentConditions(@Header("Authorization") String authKey, @Path("latitude") double latitude, @Path("longitude") double longitude);

    /**
     * Returns the daily forecast for a latitude and longitude.
     *
     * @param authKey
     *      Auth key from WSI.
     * @param latitude
     *      The latitude of the location you are retrieving forecast data about.
     * @param longitude
     *      The longitude of the location you are retrieving forecast data about.
     * @return
     *      Single that emits the daily forecast.
     */
    @GET("/wx/v4/{latitude}/{longitude}/daily-forecast/?format=json&platform=android&app=" + BUNDLE_ID)
    Single<DailyForecastResponse> getDailyForecast(@Header("Authorization") String authKey, @Path("latitude") double latitude, @Path("longitude") double longitude);

    /**
     * Returns the hourly forecast for a latitude and longitude.
     *
     * @param authKey
     *      Auth key from WSI.
     * @param latitude
     *      The latitude of the location you are retrieving forecast data about.
     * @param longitude
     *      The longitude of the location you are retrieving forecast data about.
     * @return
     *      Single that emits the hourly forecast.
     */
    @GET("/wx/v4/{latitude}/{longitude}/hourly-forecast/?format=json&platform=android&app=" + BUNDLE_ID)
    Single<HourlyForecastResponse> getHourlyForecast(@Header("Authorization") String authKey, @Path("latitude") double latitude, @Path("longitude") double longitude);

    /**
     * Returns the alerts for a latitude and longitude.
     *
     * @param authKey
     *      Auth key from WSI.
     * @param latitude
     *      The latitude of the location you are retrieving alert data about.
     * @param longitude
     *      The longitude of the location you are retrieving alert data about.
     * @return
     *      Single that emits the resulting response.
     */
    @GET("/wx/v4/{latitude}/{longitude}/alerts/?format=json&units=e&platform=android&app=" + BUNDLE_ID)
    Single<WsiAlertResult> getAlertsForLocation(@Header("Authorization") String authKey, @Path("latitude") double latitude, @Path("longitude") double longitude);

    /**
     * Returns the details for an alert from an alert key.
     *
     * @param authKey
     *      Auth key from WSI.
     * @param detailAlertKey
     *      The alert key you want to retrieve detail data about.
     * @return
     *      Single that emits the result of the call.
     */
    @GET("/wx/v4/{detail_key}/details/?format=json&units=e&platform=android&app=" + BUNDLE_ID)
    Single<WsiAlertDetailResult> getDetailsForAlert(@Header("Authorization") String authKey, @Path("detail_key") String detailAlertKey);

    /**
     * Returns the megafeed for a locationId. A location id is the zip code.
     *
     * @param authKey
     *      Auth key from WSI.
     * @param locationId
     *      The zip code of the location you are getting data for.
     * @return
     *      Single that emits the response.
     */
    @GET("/wx/v4/{zip}/?format=json&platform=android&app=" + BUNDLE_ID)
    Single<MegaFeedResult> getMegaFeed(@Header("Authorization") String authKey, @Path("zip") String locationId);

}
