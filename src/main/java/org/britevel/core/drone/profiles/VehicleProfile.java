/*
 * Holds the firmware type a vehicle runs, set once in the constructor and only read afterwards
 * through its getter.
 */
package org.britevel.core.drone.profiles;

import org.britevel.core.drone.variables.Type;

/**
 * Settings that depend on the vehicle's firmware.
 */
public class VehicleProfile {
	private final Type.FirmwareType firmwareType;

	public VehicleProfile(Type.FirmwareType firmwareType) {
		this.firmwareType = firmwareType;
	}

	public Type.FirmwareType getFirmwareType() {
		return firmwareType;
	}
}
