/*
 * Runs the app's own dependency graph against the server that TestServer starts once per JVM. It
 * first fetches current conditions through the forecast service and checks the first parsed
 * condition. It then registers for push through the push manager and checks both the listener
 * callback and the body the server recorded for that device id.
 */
package com.fenbevex.android.stormshield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.fenbevex.android.stormshield.injection.Dependencies;
import com.fenbevex.android.stormshield.network.weather.data.Condition;
import com.fenbevex.android.stormshield.network.wsi.WsiService;
import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiRegisterPacket;
import com.fenbevex.android.stormshield.pushsettings.domain.unregister.WsiUnregisterPacket;
import com.fenbevex.android.stormshield.pushsettings.manager.WsiPushManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The app's own services, as DependenciesImpl builds them, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    /**
     * Kept so the test can read what the server recorded; TestServer hands the same server to
     * every class in the JVM.
     */
    private static StubServer server;

    /**
     * Runs before the test's App is built, so the system properties that TestServer sets steer the
     * app's services to this server.
     */
    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @Test
    public void forecastAndPushCallsReachTheStandIn() throws Exception {
        Dependencies dependencies = App.get().dependencies;

        // blockingGet waits for the single network reply. The expected weather text and
        // temperature are what the server sends for this request.
        Condition condition = dependencies.forecastService()
                .getCurrentConditions(AuthToken.getAuthToken(), 35.3, -97.5).blockingGet().getData().get(0);
        assertEquals("Partly Cloudy", condition.getWx());
        assertEquals("78", condition.getTemperature());

        // Carries the packet out of the listener callback to the polling loop below; the other two
        // callbacks are left empty because only registration is checked.
        final AtomicReference<WsiRegisterPacket> registered = new AtomicReference<>();
        dependencies.wsiPushManager().addRegistrationListener(new WsiPushManager.RegistrationListener() {
            @Override public void onRegistered(WsiRegisterPacket packet) { registered.set(packet); }
            @Override public void onUnregistered(WsiUnregisterPacket packet) { }
            @Override public void onError(Throwable tr) { }
        });
        WsiRegisterPacket packet = WsiRegisterPacket.create().withDeviceId("device-1")
                .withAddress("push-token-1").withSiteCode(WsiService.SITE_CODE).build();
        // register works in the background, so the result is polled. waitFor runs the main looper
        // until the listener fires, or fails after a minute.
        dependencies.wsiPushManager().register(packet);

        TestSupport.waitFor(() -> registered.get() != null);
        assertEquals(packet, registered.get());
        // lastRegister gives the body the server last received for that device id; the address
        // inside it must be the one set on the packet.
        assertNotNull(server.lastRegister("device-1"));
        assertTrue(server.lastRegister("device-1").contains("\"address\":\"push-token-1\""));
    }
}
