package com.fenbevex.android.stormshield;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for the app's background calls in tests, running the main looper meanwhile. */
public final class AlertsTestSupport {

    private AlertsTestSupport() {
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The push setting of that type in a register packet, or null. */
    public static JsonObject pushSetting(String packet, int type) {
        for (JsonElement setting : JsonParser.parseString(packet).getAsJsonObject().getAsJsonArray("pushSettings")) {
            if (setting.getAsJsonObject().get("type").getAsInt() == type) {
                return setting.getAsJsonObject();
            }
        }
        return null;
    }
}
