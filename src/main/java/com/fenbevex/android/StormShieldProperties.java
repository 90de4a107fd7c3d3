package com.fenbevex.android;

/**
 * Process-wide push identity: the push token and the install's local id.
 */
public final class StormShieldProperties {

    private static final StormShieldProperties INSTANCE = new StormShieldProperties();

    public String token;
    public String localId;

    private StormShieldProperties() {
    }

    public static StormShieldProperties getInstance() {
        return INSTANCE;
    }
}
