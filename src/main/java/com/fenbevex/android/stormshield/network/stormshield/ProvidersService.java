package com.fenbevex.android.stormshield.network.stormshield;

import com.fenbevex.android.stormshield.network.stormshield.provider.Provider;
import com.fenbevex.android.stormshield.network.weather.ForecastService;

import java.util.List;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit service for the TV stations (media providers) that serve a place.
 */
public interface ProvidersService {

    /**
     * Returns the TV stations for a zip code; an empty list when none serves it.
     */
    @GET("/providers/{zip}/?format=json&platform=android&app=" + ForecastService.BUNDLE_ID)
    Single<List<Provider>> getProviders(@Path("zip") String zip);
}
