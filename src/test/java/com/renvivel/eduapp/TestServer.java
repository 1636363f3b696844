package com.renvivel.eduapp;

import stubs.server.StandInServer;

/**
 * One stand-in server for the whole test run, on a free local port; the app is pointed at it
 * through NetCenter's base-URL setting.
 */
public final class TestServer {
    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = new StandInServer("stubs/server/data.json");
                server.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Each Robolectric sandbox (graphics mode) loads its own copy of this class and so has its
        // own server: the setting names the one of the sandbox now running.
        System.setProperty("eduapp.baseUrl", server.baseUrl());
        return server;
    }
}
