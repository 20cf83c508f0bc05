package com.calmevel.android.swellpro.drone;

import android.content.Context;

import org.britevel.core.drone.profiles.VehicleProfile;
import org.britevel.core.drone.variables.Type;

/**
 * Builds the vehicle profile of a firmware type.
 */
public class FirmwareProfileLoader {

    public static VehicleProfile load(Context context, Type.FirmwareType firmwareType) {
        return new VehicleProfile(firmwareType);
    }
}
