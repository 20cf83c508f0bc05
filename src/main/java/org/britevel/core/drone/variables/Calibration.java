package org.britevel.core.drone.variables;

import org.britevel.core.MAVLink.CommandSender;
import org.britevel.core.MAVLink.DroneCommands;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneComponent;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.parameters.Parameter;

/**
 * Accelerometer and compass calibration: starts them and passes on the drone's text messages
 * while one runs.
 */
public class Calibration extends DroneComponent {
	/** getCalibrationType while no calibration runs. */
	public static final byte NONE = 0;
	/** getCalibrationType during a compass calibration. */
	public static final byte COMPASS = 3;
	/** getCalibrationType during an accelerometer calibration. */
	public static final byte ACCEL = 5;

	private byte calibrationType = NONE;
	private String message = "";

	public Calibration(Drone drone) {
		super(drone);
	}

	/**
	 * Starts the accelerometer calibration; the drone then asks for each position by text.
	 */
	public void startAccelCalibration() {
		calibrationType = ACCEL;
		message = "";
		CommandSender.sendPreflightCalibration(drone);
	}

	/**
	 * Tells the drone the vehicle is in position step (1 to 6).
	 */
	public void sendAccelStep(int step) {
		CommandSender.sendCommandAck(step, drone);
	}

	/**
	 * Starts the compass calibration, in the mode of the drone's COMPASS_CAL_TYPE when it has
	 * been read, else mode 0.
	 */
	public void startMagnetometerCalibration() {
		calibrationType = COMPASS;
		message = "";
		Parameter calType = drone.parameters.getParameter("COMPASS_CAL_TYPE");
		DroneCommands.sendCalibrationMode(drone, calType != null ? (float) calType.value : 0f);
	}

	/**
	 * Takes a status text; while a calibration runs it becomes the message and
	 * CALIBRATION_IMU is raised.
	 */
	public boolean processMessage(String text) {
		if (calibrationType == NONE) {
			return false;
		}
		message = text;
		drone.events.notifyDroneEvent(DroneEventsType.CALIBRATION_IMU);
		return true;
	}

	public byte getCalibrationType() {
		return calibrationType;
	}

	public String getMessage() {
		return message;
	}
}
