/*
 * Contract for the app's shared object graph: startup configurations, the Gson instance, the
 * Retrofit services, the database managers, and the preferences, push and settings providers.
 * WeatherAlert reaches it through App.get().dependencies to get its Gson. Each accessor takes no
 * arguments, so an implementation decides when instances are built and whether they are reused.
 */
package com.fenbevex.android.stormshield.injection;

import com.google.gson.Gson;
import com.fenbevex.android.stormshield.database.MediaProviderManager;
import com.fenbevex.android.stormshield.database.SavedLocationsManager;
import com.fenbevex.android.stormshield.domains.CurrentLocationManager;
import com.fenbevex.android.stormshield.injection.configurations.Configuration;
import com.fenbevex.android.stormshield.network.stormshield.ProvidersService;
import com.fenbevex.android.stormshield.network.weather.ForecastService;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;
import com.fenbevex.android.stormshield.pushsettings.manager.WsiPushManager;
import com.fenbevex.android.stormshield.ui.settings.SettingsProvider;

import java.util.List;

public interface Dependencies {
    /**
     * The implementation fixes the order of this list.
     */
    List<Configuration> configurations();
    Gson getGson();
    ProvidersService providersService();
    ForecastService forecastService();
    MediaProviderManager mediaProviderManager();
    SavedLocationsManager savedLocationsManager();
    StormShieldPreferencesProvider stormShieldPreferencesProvider();
    WsiPushManager wsiPushManager();
    SettingsProvider settingsProvider();
    CurrentLocationManager currentLocationManager();
}
