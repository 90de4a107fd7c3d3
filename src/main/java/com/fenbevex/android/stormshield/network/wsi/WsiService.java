/*
 * Retrofit POST calls that send a register or unregister packet as the request body, with no
 * response content expected.
 */
package com.fenbevex.android.stormshield.network.wsi;

import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiRegisterPacket;
import com.fenbevex.android.stormshield.pushsettings.domain.unregister.WsiUnregisterPacket;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WsiService {
    /**
     * The trailing slash makes the relative paths below append to this path instead of replacing
     * its last segment.
     */
    String BASE_URL = "https://subs.media.weather.com/api/v3/subscriptions/";
    String SITE_CODE = "YOUR_SITE_CODE";

    @POST("register")
    Call<Void> register(@Body WsiRegisterPacket packet);

    @POST("unregister")
    Call<Void> unregister(@Body WsiUnregisterPacket packet);
}
