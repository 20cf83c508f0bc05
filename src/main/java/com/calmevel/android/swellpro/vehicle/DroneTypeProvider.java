/*
 * Supplies the drone core with the firmware type saved in default shared preferences. It also
 * supplies the profile for a given firmware type, which FirmwareProfileLoader loads using the
 * stored context.
 */
package com.calmevel.android.swellpro.vehicle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calmevel.android.swellpro.drone.FirmwareProfileLoader;

import org.britevel.core.drone.DronePreferences;
import org.britevel.core.drone.profiles.VehicleProfile;
import org.britevel.core.drone.variables.Type;

public class DroneTypeProvider implements DronePreferences {

    private Context context;

    public DroneTypeProvider(Context context) {
        this.context = context;
    }

    @Override
    public VehicleProfile loadProfile(Type.FirmwareType type) {
        return FirmwareProfileLoader.load(context, type);
    }

    @Override
    public Type.FirmwareType getVehicleType() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key falls back to the ARDU_COPTER name, so firmwareFromString always receives
        // a string.
        final String firmwareName
                = prefs.getString("pref_vehicle_type", Type.FirmwareType.ARDU_COPTER.toString());
        return Type.FirmwareType.firmwareFromString(firmwareName);
    }
}
