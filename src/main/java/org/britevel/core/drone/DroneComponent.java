package org.britevel.core.drone;

/**
 * A part of the drone model that keeps a reference to its drone.
 */
public abstract class DroneComponent {
	protected Drone drone;

	public DroneComponent(Drone drone) {
		this.drone = drone;
	}
}
