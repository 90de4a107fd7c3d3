package com.fenbevex.android.stormshield;

import stubserver.StubServer;

/**
 * Starts the stand-in server once per JVM and points the app at it: every App (and so every
 * DependenciesImpl) created afterwards talks to it. Call it from @BeforeClass.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("stormshield.forecast.url", server.url());
            System.setProperty("stormshield.push.url", server.url() + "push/");
        }
        return server;
    }
}
