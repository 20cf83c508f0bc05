/*
 * Builds one REQUEST_DATA_STREAM packet per stream and sends it through the given link, or through
 * the drone's link; the Drone overloads only unwrap drone.mavLink. requestDataStreams sends eight
 * packets, one for each named stream, each with its own rate.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.ardupilotmega.msg_request_data_stream;

import org.britevel.core.drone.Drone;

/**
 * Asks the drone to send its telemetry streams at given rates (REQUEST_DATA_STREAM, target
 * system 1, component 1).
 */
public class DataStreamRequester {

	/** MAV_DATA_STREAM ids. */
	public static final int RAW_SENSORS = 1;
	public static final int EXTENDED_STATUS = 2;
	public static final int RC_CHANNELS = 3;
	public static final int RAW_CONTROLLER = 4;
	public static final int POSITION = 6;
	public static final int EXTRA1 = 10;
	public static final int EXTRA2 = 11;
	public static final int EXTRA3 = 12;

	/**
	 * Starts one stream at rate Hz; a rate of 0 stops it.
	 */
	public static void requestDataStream(MavlinkLink link, int stream, int rate) {
		msg_request_data_stream msg = new msg_request_data_stream();
		msg.target_system = 1;
		msg.target_component = 1;
		// The casts keep only the low 8 bits of the id and the low 16 bits of the rate, so a rate
		// of 70000 would go out as 4464.
		msg.req_stream_id = (byte) stream;
		msg.req_message_rate = (short) rate;
		// start_stop is 1 for any positive rate and 0 otherwise, so a zero or negative rate stops
		// that stream.
		msg.start_stop = (byte) (rate > 0 ? 1 : 0);
		link.sendPacket(msg.pack());
	}

	public static void requestDataStream(Drone drone, int stream, int rate) {
		requestDataStream(drone.mavLink, stream, rate);
	}

	/**
	 * Sets the rate (Hz) of every stream the app reads.
	 */
	public static void requestDataStreams(MavlinkLink link, int extendedStatus, int extra1, int extra2, int extra3,
			int position, int rcChannels, int rawSensors, int rawController) {
		// Each argument is paired with its stream id in argument order; passing 0 for one of them
		// stops just that stream while the others keep their rates.
		requestDataStream(link, EXTENDED_STATUS, extendedStatus);
		requestDataStream(link, EXTRA1, extra1);
		requestDataStream(link, EXTRA2, extra2);
		requestDataStream(link, EXTRA3, extra3);
		requestDataStream(link, POSITION, position);
		requestDataStream(link, RC_CHANNELS, rcChannels);
		requestDataStream(link, RAW_SENSORS, rawSensors);
		requestDataStream(link, RAW_CONTROLLER, rawController);
	}

	public static void requestDataStreams(Drone drone, int extendedStatus, int extra1, int extra2, int extra3,
			int position, int rcChannels, int rawSensors, int rawController) {
		requestDataStreams(drone.mavLink, extendedStatus, extra1, extra2, extra3, position, rcChannels, rawSensors,
				rawController);
	}
}
