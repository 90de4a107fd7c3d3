/*
 * Builds every dependency eagerly in its constructor from one Context and hands out the same
 * instances from its getters. One OkHttpClient with a 3 MB disk cache backs both the provider and
 * forecast Retrofit instances. The push Retrofit has no client set, so it uses its own default
 * client and delivers callbacks on the main thread. A single DatabaseOpenHelper supplies the
 * writable database shared by the media provider manager, the saved locations manager and the
 * current location manager. Gson is created before any Retrofit because every converter is built
 * from it.
 */
package com.fenbevex.android.stormshield.injection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenbevex.android.stormshield.AuthToken;
import com.fenbevex.android.stormshield.database.DatabaseOpenHelper;
import com.fenbevex.android.stormshield.database.MediaProviderManager;
import com.fenbevex.android.stormshield.database.SavedLocationsManager;
import com.fenbevex.android.stormshield.domains.CurrentLocationManager;
import com.fenbevex.android.stormshield.domains.CurrentLocationManagerImpl;
import com.fenbevex.android.stormshield.injection.configurations.Configuration;
import com.fenbevex.android.stormshield.injection.configurations.FirebaseConfiguration;
import com.fenbevex.android.stormshield.injection.configurations.NotificationChannelsConfiguration;
import com.fenbevex.android.stormshield.injection.configurations.ThreeTenAbpConfiguration;
import com.fenbevex.android.stormshield.injection.configurations.TimberConfiguration;
import com.fenbevex.android.stormshield.network.stormshield.ProvidersService;
import com.fenbevex.android.stormshield.network.weather.ForecastService;
import com.fenbevex.android.stormshield.network.wsi.WsiService;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProviderImpl;
import com.fenbevex.android.stormshield.pushsettings.manager.WsiPushManager;
import com.fenbevex.android.stormshield.pushsettings.manager.WsiPushManagerImpl;
import com.fenbevex.android.stormshield.ui.settings.SettingsProvider;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DependenciesImpl implements Dependencies {

    /**
     * Arrays.asList gives a fixed-size list in the order written, so callers can read it or
     * replace elements but cannot add or remove any.
     */
    private final List<Configuration> configurations;
    private final Gson gson;

    //Retrofit
    private final Retrofit providerRetrofit;
    private final ProvidersService providersService;
    private final Retrofit forecastRetrofit;
    private final ForecastService forecastService;

    //Database
    private final MediaProviderManager providerManager;
    private final SavedLocationsManager savedLocationsManager;
    private final CurrentLocationManager currentLocationManager;

    //Preferences
    private final StormShieldPreferencesProvider stormShieldPreferencesProvider;
    private final WsiPushManager wsiPushManager;
    private final SettingsProvider settingsProvider;

    public DependenciesImpl(Context context) {
        // Configurations
        configurations = Arrays.asList(
                new TimberConfiguration(),
                new FirebaseConfiguration(context),
                new NotificationChannelsConfiguration(context),
                new ThreeTenAbpConfiguration(context)
        );

        // Any field without @Expose is skipped when reading and writing. A new model field must
        // carry the annotation or it will silently stay at its default value.
        gson =  new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

                // Retrofit
        final int size = 1024 * 1024 * 3;
        Cache cache = new Cache(new File(context.getCacheDir(), "http-cache"),
                size);
        // This client is shared by both Retrofit instances below, so they share the cache and its
        // size limit.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .build();

        // The base URL is the system property stormshield.forecast.url when set, else
        // ForecastService.BASE_URL. The call adapter lets service methods return RxJava 2 types,
        // and bodies convert through the Expose-only Gson.
        providerRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("stormshield.forecast.url", ForecastService.BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        providersService = providerRetrofit.create(ProvidersService.class);

        AuthToken.init(context);

        // Built with the same client, base URL, adapter and converter as providerRetrofit.
        forecastRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("stormshield.forecast.url", ForecastService.BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        forecastService = forecastRetrofit.create(ForecastService.class);

                // Providers manager
        final DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(context);
        // Opened once here and passed to both managers, so they work on the same database
        // connection.
        final SQLiteDatabase database = dbhelper.getWritableDatabase();
        providerManager = new MediaProviderManager(database);
        savedLocationsManager = new SavedLocationsManager(database);

               // Preferences
        stormShieldPreferencesProvider = new StormShieldPreferencesProviderImpl(context);
        // No client is given, so Retrofit builds a default OkHttpClient without the 3 MB cache.
        // There is no RxJava adapter either, so service methods use Retrofit Calls. The callback
        // executor posts through a Handler on the main Looper, so enqueued callbacks run on the UI
        // thread. The base URL comes from stormshield.push.url or WsiService.BASE_URL.
        final Retrofit wsiRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .baseUrl(System.getProperty("stormshield.push.url", WsiService.BASE_URL))
                .build();

        WsiService wsiService = wsiRetrofit.create(WsiService.class);
        wsiPushManager = new WsiPushManagerImpl(wsiService);

        settingsProvider = new SettingsProvider.DefaultSettingsProvider();

                // Current Location manager
        PreferenceManager.getDefaultSharedPreferences(context);
        final LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // SQLiteOpenHelper returns its cached open database on repeat calls, so the current
        // location manager gets the same instance as the managers above.
        final SQLiteDatabase writableDatabase = dbhelper.getWritableDatabase();
        // Locale.getDefault() is read once here, so a later locale change does not reach this
        // Geocoder.
        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        currentLocationManager = new CurrentLocationManagerImpl(locationManager, geocoder, writableDatabase);
    }

    /**
     * This and each getter below return the instance built in the constructor, so every caller
     * shares one object for the lifetime of this DependenciesImpl.
     */
    @Override
    public List<Configuration> configurations() {
        return configurations;
    }

    @Override
    public Gson getGson() {
        return gson;
    }

    @Override
    public ProvidersService providersService() {
        return providersService;
    }

    @Override
    public ForecastService forecastService() {
        return forecastService;
    }

    @Override
    public MediaProviderManager mediaProviderManager() {
        return providerManager;
    }

    @Override
    public SavedLocationsManager savedLocationsManager() {
        return savedLocationsManager;
    }

    @Override
    public StormShieldPreferencesProvider stormShieldPreferencesProvider() {
        return stormShieldPreferencesProvider;
    }

    @Override
    public WsiPushManager wsiPushManager() {
        return wsiPushManager;
    }

    @Override
    public SettingsProvider settingsProvider() {
        return settingsProvider;
    }

    @Override
    public CurrentLocationManager currentLocationManager() {
        return currentLocationManager;
    }
}
