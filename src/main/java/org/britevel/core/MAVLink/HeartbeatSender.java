/*
 * Sends one prebuilt heartbeat packet over the drone's link, and a null drone is ignored. The
 * packet is packed once, when the class loads.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.ardupilotmega.msg_heartbeat;

import org.britevel.core.drone.Drone;

/**
 * Contains utility methods sending heartbeat messages
 */
public class HeartbeatSender {

    private static final msg_heartbeat HEARTBEAT_MESSAGE = new msg_heartbeat();
    static {
        HEARTBEAT_MESSAGE.type = 6; // ground control station
        HEARTBEAT_MESSAGE.autopilot = 0;
    }

    /**
     * Packed only after the static block above, since static initialisers run in text order; every
     * send reuses this one packet.
     */
    private static final MAVLinkPacket HEARTBEAT_PACKET = HEARTBEAT_MESSAGE.pack();

    public static void sendHeartbeat(Drone drone){ 
        if(drone != null)
            drone.mavLink.sendPacket(HEARTBEAT_PACKET);
    }
	
}
