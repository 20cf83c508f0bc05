// Stand-in for Tencent MTA's com.tencent.stat.StatConfig (analytics SDK, not served by any Maven
// registry). Only the debug switch that BriteVelApp sets; it decides whether StatService logs.
package com.tencent.stat;

public class StatConfig {
    private static volatile boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }
}
