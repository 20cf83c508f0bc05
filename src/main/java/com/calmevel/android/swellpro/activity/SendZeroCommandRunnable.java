/*
 * Sends the drone a no-fly-zone command in which every numeric argument is zero.
 */
package com.calmevel.android.swellpro.activity;

class SendZeroCommandRunnable implements Runnable {
    final FlightCheckActivity activity;

    SendZeroCommandRunnable(FlightCheckActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(activity.drone, 0.0, 0.0, 0.0F, (short) 0);
    }
}
