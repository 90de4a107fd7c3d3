package com.fenbevex.android.stormshield;

import android.content.Context;

/**
 * Holds the value sent as the Authorization header of the forecast calls, read from the
 * string resource auth_token.
 */
public final class AuthToken {

    private static String authToken;

    private AuthToken() {
    }

    public static void init(Context context) {
        authToken = context.getString(R.string.auth_token);
    }

    public static String getAuthToken() {
        return authToken;
    }
}
