package com.fenbevex.android.stormshield;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waits for the app's background calls in tests, running the main looper meanwhile. */
public final class TestSupport {

    /** The screens that open() started and closeScreens() has not ended yet. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private TestSupport() {
    }

    /** Creates, starts and resumes the screen (intent may be null); closeScreens() ends it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller;
    }

    /**
     * Stops and destroys the screens that open() started, from an @After: a started screen keeps
     * its push registration listener, and a push reply that arrives after its test would reach it.
     */
    public static void closeScreens() {
        for (ActivityController<?> controller : screens) {
            controller.close();
        }
        screens.clear();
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
