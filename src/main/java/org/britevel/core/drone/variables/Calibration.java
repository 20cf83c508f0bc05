package org.britevel.core.drone.variables;

import com.IxbeNex.Messages.ardupilotmega.msg_command_long;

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
	 * Starts the RC range calibration (MAV_CMD_PREFLIGHT_CALIBRATION with param4 = 1); the drone
	 * answers with COMMAND_ACK.
	 */
	public void startRcCalibration() {
		sendRcCalibration(1);
	}

	/**
	 * Ends the RC calibration (the same command with param4 = 0).
	 */
	public void exitRcCalibration() {
		sendRcCalibration(0);
	}

	private void sendRcCalibration(int step) {
		msg_command_long msg = new msg_command_long();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.command = 241; // preflight calibration
		msg.param4 = step;
		drone.mavLink.sendPacket(msg.pack());
	}

	/**
	 * Takes a status text; while a calibration runs it becomes the message and
	 * CALIBRATION_IMU is raised. The text after the calibration's last one ("Calibration ..." for
	 * the accelerometer, "compass-done-..." for the compass) finds it ended.
	 */
	public boolean processMessage(String text) {
		if (message.contains(calibrationType == ACCEL ? "Calibration" : "compass-done")) {
			calibrationType = NONE;
		}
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
