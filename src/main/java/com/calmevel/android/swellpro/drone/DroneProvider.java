/*
 * Gives the core library its drone preferences from the Android app: vehicle profiles come from
 * FirmwareProfileLoader using the held Context, and the firmware type is read from default shared
 * preferences.
 */
package com.calmevel.android.swellpro.drone;

import android.content.Context;
import android.preference.PreferenceManager;

import org.britevel.core.drone.DronePreferences;
import org.britevel.core.drone.profiles.VehicleProfile;
import org.britevel.core.drone.variables.Type;

public class DroneProvider implements DronePreferences {

    private Context context;

    public DroneProvider(Context context){
        this.context = context;
    }

    @Override
    public VehicleProfile loadProfile(Type.FirmwareType firmwareType) {
        return FirmwareProfileLoader.load(context, firmwareType);
    }

    @Override
    public Type.FirmwareType getVehicleType() {
        // When "pref_vehicle_type" is unset, ARDU_COPTER's string form is the fallback, which is
        // then mapped back to a FirmwareType.
        return Type.FirmwareType
                .firmwareFromString(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("pref_vehicle_type", Type.FirmwareType.ARDU_COPTER.toString()));
    }
}
