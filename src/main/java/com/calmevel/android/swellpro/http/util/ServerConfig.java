package com.calmevel.android.swellpro.http.util;

/**
 * 服务器地址. The system property "swellpro.server" (e.g. http://127.0.0.1:8080), when set, stands
 * for every HTTP host the app writes; unset, each place keeps its own address.
 */
public class ServerConfig {

    public static final String PROPERTY = "swellpro.server";

    public static String host(String defaultHost) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return defaultHost;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }
}
