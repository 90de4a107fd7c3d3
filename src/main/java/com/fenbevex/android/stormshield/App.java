/*
 * Creates the app-wide Dependencies when the process starts and runs each of their configurations
 * once, in list order; get() then gives code that has no Context the Application and its
 * dependencies.
 */
package com.fenbevex.android.stormshield;

import android.app.Application;

import com.fenbevex.android.stormshield.injection.Dependencies;
import com.fenbevex.android.stormshield.injection.DependenciesImpl;
import com.fenbevex.android.stormshield.injection.configurations.Configuration;

/**
 * The application: builds the shared {@link Dependencies} at start and applies their
 * configurations once.
 */
public class App extends Application {

    private static App instance;

    public Dependencies dependencies;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the dependencies are built, so configurations can already call get().
        instance = this;
        dependencies = new DependenciesImpl(this);
        for (Configuration configuration : dependencies.configurations()) {
            configuration.configure();
        }
    }
}
