/*
 * Wraps a push request failure description for listeners' onError callbacks.
 */
package com.fenbevex.android.stormshield.pushsettings.manager;

public class WsiPushRegistrationException extends Exception {

    public WsiPushRegistrationException(String message) {
        super(message);
    }
}
