package org.britevel.core.drone;

import org.britevel.core.drone.profiles.VehicleProfile;
import org.britevel.core.drone.variables.Type;

/**
 * The app's stored choices the drone model reads.
 */
public interface DronePreferences {
	VehicleProfile loadProfile(Type.FirmwareType firmwareType);

	Type.FirmwareType getVehicleType();
}
