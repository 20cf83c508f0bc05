package org.britevel.core.drone.variables;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneComponent;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;

/**
 * The drone's RC inputs: the first 12 channels in microseconds.
 */
public class RC extends DroneComponent {
	public int[] in = new int[12];

	public RC(Drone drone) {
		super(drone);
	}

	/**
	 * Takes the channel values (unsigned 16-bit) of an RC_CHANNELS message.
	 */
	public void setRcInValues(short[] channels) {
		for (int i = 0; i < in.length && i < channels.length; i++) {
			in[i] = channels[i] & 0xffff;
		}
		drone.events.notifyDroneEvent(DroneEventsType.RC_IN);
	}
}
