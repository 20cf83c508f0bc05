/*
 * Stores the three speeds given in one setSpeed call and returns them unchanged; each reads 0
 * until the first call.
 */
package org.britevel.core.drone.variables;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneComponent;

/**
 * Ground and vertical speed from VFR_HUD, in m/s.
 */
public class Speed extends DroneComponent {
	private double groundSpeed;
	private double verticalSpeed;
	private double airSpeed;

	public Speed(Drone drone) {
		super(drone);
	}

	/**
	 * The argument order is ground, air, then climb, which differs from the field order; climb
	 * becomes the vertical speed.
	 */
	public void setSpeed(double groundSpeed, double airSpeed, double climb) {
		this.groundSpeed = groundSpeed;
		this.airSpeed = airSpeed;
		this.verticalSpeed = climb;
	}

	public double getGroundSpeed() {
		return groundSpeed;
	}

	public double getVerticalSpeed() {
		return verticalSpeed;
	}

	public double getAirSpeed() {
		return airSpeed;
	}
}
