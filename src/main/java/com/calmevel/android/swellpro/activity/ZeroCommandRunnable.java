/*
 * When run, sends a no-fly zone command through DroneCommands to HomeActivity's drone with every
 * numeric argument zero.
 */
package com.calmevel.android.swellpro.activity;

class ZeroCommandRunnable implements Runnable {
    final HomeActivity activity;

    ZeroCommandRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        org.britevel.core.MAVLink.DroneCommands.sendNoFlyZone(this.activity.drone, 0.0d, 0.0d, 0.0f, (short) 0);
    }
}
