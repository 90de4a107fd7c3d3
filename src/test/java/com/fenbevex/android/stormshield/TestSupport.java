package com.fenbevex.android.stormshield;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waits for the app's background calls in tests, running the main looper meanwhile. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, "");
    }

    /** Waits up to a minute (the machine may be busy); a time-out names what was last seen. */
    public static void waitFor(BooleanSupplier condition, Object lastSeen) {
        long deadline = System.currentTimeMillis() + 60_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out " + lastSeen, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Delays every task of the io scheduler by this long, until RxJavaPlugins is reset. */
    public static void delayIo(long millis) {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> io.scheduleDirect(task, millis, TimeUnit.MILLISECONDS)));
    }

    /** Grants the location permission and puts the device there, on both location providers. */
    public static void putDeviceAt(double latitude, double longitude) {
        App app = App.get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            shadowOf(locationManager).setProviderEnabled(provider, true);
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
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
