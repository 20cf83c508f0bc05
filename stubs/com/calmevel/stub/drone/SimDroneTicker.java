/*
 * Stand-in for the drone's flight controller (see SimDrone): its clock, which steps the
 * simulated drone every 100 ms until it stops.
 */
package com.calmevel.stub.drone;

class SimDroneTicker implements Runnable {
    private final SimDrone drone;

    SimDroneTicker(SimDrone drone) {
        this.drone = drone;
    }

    @Override
    public void run() {
        int tick = 0;
        while (drone.isRunning()) {
            drone.tick(tick++);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
