package com.calmevel.android.swellpro;

import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.http.util.ServerConfig;
import com.calmevel.stub.http.ApiServer;
import com.facebook.soloader.SoLoader;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application for Robolectric: Fresco's native loader finds no native library
 * directory there, so it is put in test mode before BriteVelApp.onCreate initialises Fresco.
 */
public class TestBriteVelApp extends BriteVelApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /** Starts the HTTP server stand-in and points the app at it, with its own Retrofit service and database. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer();
        server.start(0);
        System.setProperty(ServerConfig.PROPERTY, server.baseUrl());
        // the Retrofit service and database are built once per process; each test gets its own
        for (String name : new String[]{"retrofit", "lineDatabase"}) {
            ReflectionHelpers.setStaticField(ApiClient.class, name, null);
        }
        return server;
    }

    public static void stopServer(ApiServer server) {
        server.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }
}
