package org.britevel.core.drone.variables;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneComponent;
import org.britevel.core.parameters.Parameter;

/**
 * Battery voltage from SYS_STATUS, and the calibration of the drone's voltage reading.
 */
public class Battery extends DroneComponent {
	private double voltage = -1;
	private int remaining = -1;

	public Battery(Drone drone) {
		super(drone);
	}

	/**
	 * @param millivolts voltage_battery (unsigned)
	 * @param remaining battery_remaining in percent, -1 when unknown
	 */
	public void setBatteryState(int millivolts, int remaining) {
		this.voltage = millivolts / 1000.0;
		this.remaining = remaining;
	}

	public double getVoltage() {
		return voltage;
	}

	public int getRemaining() {
		return remaining;
	}

	/**
	 * Scales BATT_VOLT_MULT so that the drone's reading matches the measured voltage. Needs the
	 * multiplier read before and a voltage reported; else nothing is sent.
	 */
	public void calibrateVoltage(float measuredVolts) {
		Parameter multiplier = drone.parameters.getParameter("BATT_VOLT_MULT");
		if (multiplier == null || voltage <= 0) {
			return;
		}
		drone.parameters.writeParameter(new Parameter(multiplier.name, multiplier.value * measuredVolts / voltage,
				multiplier.type));
	}
}
