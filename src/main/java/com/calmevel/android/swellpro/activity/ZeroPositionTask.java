/*
 * A Runnable that calls DroneCommands.sendNoFlyZone on the activity's drone with every numeric
 * argument zero: two doubles, a float and a short.
 */
package com.calmevel.android.swellpro.activity;

class ZeroPositionTask implements Runnable {
    final GoogleChinaActivity activity;

    ZeroPositionTask(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(this.activity.drone, 0.0d, 0.0d, 0.0f, (short) 0);
    }
}
