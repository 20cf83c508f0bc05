/*
 * Keeps the last fix type and satellite count for the drone's GPS and raises a GPS drone event
 * only when either changes; both read -1 until the first report.
 */
package org.britevel.core.drone.variables;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneComponent;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;

/**
 * Fix type and satellite count of the drone's GPS.
 */
public class GPS extends DroneComponent {
	/** GPS_FIX_TYPE_3D_FIX. */
	private static final int FIX_3D = 3;

	private int fixType = -1;
	private int satCount = -1;

	public GPS(Drone drone) {
		super(drone);
	}

	public void setGpsState(byte fix, byte satellites) {
		// Masking reads the bytes as unsigned, so (byte) 200 gives 200 rather than -56.
		int newFix = fix & 0xff;
		int newSats = satellites & 0xff;
		if (newFix != fixType || newSats != satCount) {
			fixType = newFix;
			satCount = newSats;
			drone.events.notifyDroneEvent(DroneEventsType.GPS);
		}
	}

	public int getFixType() {
		return fixType;
	}

	public int getSatCount() {
		return satCount;
	}

	/**
	 * True with a 3D fix or better.
	 */
	public boolean isFixed() {
		// With no report yet, fixType is -1 and this is false.
		return fixType >= FIX_3D;
	}
}
