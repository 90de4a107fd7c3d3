/*
 * Drives UpdatePushNotificationsUseCase against the push server that TestServer starts, and checks
 * the register and unregister bodies the server records per device. Weather alert codes are sent
 * as hex bits along with the current and saved places. Lightning is registered only when it is
 * both purchased and enabled, with its range converted to metres. Each register call uses a fresh
 * device id so one case's recorded packet is never mistaken for another's, and purchases are
 * cleared after each test.
 */
package com.fenbevex.android.stormshield.pushsettings.manager;

import static com.fenbevex.android.stormshield.TestSupport.pushSetting;
import static com.fenbevex.android.stormshield.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.fenbevex.android.StormShieldProperties;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.TestServer;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.billing.BillingProviderImpl;
import com.fenbevex.android.stormshield.domains.CurrentLocationUpdate;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.StubServer;

/** The push registration rules, as the push server stand-in receives them. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePushNotificationsUseCaseTest {

    /**
     * Read after each registration to inspect the recorded bodies; the same instance is shared
     * across the JVM through TestServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @After
    public void forgetPurchases() {
        TestStore.clear();
    }

    @Test
    public void weatherAlertsCarryTheChosenCodesAsBitsForTheCurrentAndSavedPlaces() throws Exception {
        App.get().dependencies.savedLocationsManager()
                .insertSavedLocation("Home", 35.22, -97.44, "Norman", "OK", "73069", false).blockingAwait();
        // Enables location services and adds a current location, so the packet carries that place
        // beside the saved one.
        preferences().setLocationServicesEnabled();
        App.get().dependencies.currentLocationManager().addCurrentLocationUpdate(
                new CurrentLocationUpdate(-1, 25.76, -80.19, "Miami", "FL", "33131", 1L));
        preferences().setRegisteredWeatherAlertIds(Arrays.asList("0", "5", "166"));

        String packet = register("device-bits", Billing.Inventory.Companion.nothing());

        // Type 7 is the weather setting. The 167 codes need 42 hex digits. Code 166 falls in digit
        // 41 counted from the right (166 = 4 × 41 + 2) at bit 2, hence the leading 4; codes 5 and
        // 0 give the trailing 2 and 1.
        JsonObject weather = pushSetting(packet, 7);
        // 167 codes, four to a hex digit, the highest first: 166 is bit 2 of the first digit,
        // 5 is bit 1 of the next to last and 0 bit 0 of the last
        assertEquals("400000000000000000000000000000000000000021", weather.get("subTypes").getAsString());
        JsonArray locations = weather.getAsJsonArray("locs");
        assertEquals(2, locations.size());
        // The current place comes first, under the fixed alias "Current Location", ahead of the
        // saved places.
        assertEquals("Current Location", locations.get(0).getAsJsonObject().get("alias").getAsString());
        assertEquals(25.76, locations.get(0).getAsJsonObject().get("lat").getAsDouble(), 0);
        assertEquals("Home", locations.get(1).getAsJsonObject().get("alias").getAsString());
        // The address is the token that register set: "token-" plus the device id.
        assertTrue(packet.contains("\"address\":\"token-device-bits\""));
    }

    @Test
    public void lightningIsRegisteredOnlyWhenPurchasedAndEnabledWithItsRangeInMetres() throws Exception {
        App.get().dependencies.savedLocationsManager()
                .insertSavedLocation("Home", 35.22, -97.44, "Norman", "OK", "73069", false).blockingAwait();
        preferences().setLightningRangeInMiles(25);

        // purchased but not enabled
        TestStore.own("lightning_alerts_subscription", System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        // Owned but not enabled: no type 3 setting is sent. The server instead receives a separate
        // unregister for type 3, which arrives on its own, so the test waits for it.
        String packet = register("device-paid-off", new BillingProviderImpl(RuntimeEnvironment.getApplication()).getInventory());
        assertNull(pushSetting(packet, 3));
        waitFor(() -> server.lastUnregister("device-paid-off") != null);
        assertTrue(server.lastUnregister("device-paid-off").contains("{\"type\":3}"));

        // purchased and enabled
        preferences().setLightningAlertsEnabled(true);
        // Each new BillingProviderImpl reads the store again, so both the purchase and the enabled
        // flag apply to this call.
        packet = register("device-paid-on", new BillingProviderImpl(RuntimeEnvironment.getApplication()).getInventory());
        JsonObject lightning = pushSetting(packet, 3);
        // 25 miles is 25 × 1609.344 = 40233.6 metres, so the range is sent truncated to 40233
        // rather than rounded.
        assertEquals(40233, lightning.get("maxRange").getAsInt()); // 25 miles
        assertEquals("Home", lightning.getAsJsonArray("locs").get(0).getAsJsonObject().get("alias").getAsString());
        // With lightning wanted, no unregister is sent for this device.
        assertNull(server.lastUnregister("device-paid-on"));

        // enabled but not purchased
        TestStore.clear();
        // Once the store is cleared, the enabled flag alone does not register lightning.
        packet = register("device-unpaid-on", new BillingProviderImpl(RuntimeEnvironment.getApplication()).getInventory());
        assertNull(pushSetting(packet, 3));
    }

    private static StormShieldPreferencesProvider preferences() {
        return App.get().dependencies.stormShieldPreferencesProvider();
    }

    /** Sends the registration as device deviceId and returns the register packet that the stand-in got. */
    private static String register(String deviceId, Billing.Inventory inventory) throws InterruptedException {
        // Token and local id go on the shared properties singleton before the use case runs, which
        // puts the token in the packet's address. A fresh device id per call keeps each recorded
        // packet apart.
        StormShieldProperties.getInstance().token = "token-" + deviceId;
        StormShieldProperties.getInstance().localId = deviceId;
        new UpdatePushNotificationsUseCase(RuntimeEnvironment.getApplication(), inventory).updateWeatherAndLightningAlerts();
        // The registration is sent in the background; waitFor runs the main looper until the
        // server holds a packet for this device.
        waitFor(() -> server.lastRegister(deviceId) != null);
        return server.lastRegister(deviceId);
    }
}
