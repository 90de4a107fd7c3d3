package com.fenbevex.android.stormshield.injection.configurations;

/**
 * One piece of set-up that the application applies once at start.
 */
public interface Configuration {
    void configure();
}
