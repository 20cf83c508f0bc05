/*
 * Builds single MAVLink messages for command acknowledgement and preflight calibration, and sends
 * each one packed over the drone's link straight away. The two calibration senders address system
 * 1, component 1 and differ only in their parameters. No state is kept between calls, and nothing
 * here waits for the vehicle's reply.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.ardupilotmega.msg_command_ack;
import com.IxbeNex.Messages.ardupilotmega.msg_command_long;

import org.britevel.core.drone.Drone;

/**
 * This class can be used to send mavlink commands to vehicle
 *
 */
public class CommandSender {
    public static void sendCommandAck(int cmdId, Drone drone) {
        msg_command_ack msg = new msg_command_ack();
        // The id is narrowed to short, so an id above 32767 wraps to a negative value.
        msg.command = (short)cmdId;
        msg.result = 1;
        
        drone.mavLink.sendPacket(msg.pack());
    }
    public static void sendPreflightCalibration(Drone drone) {
        msg_command_long msg = new msg_command_long();
        msg.target_system    = 1;
        msg.target_component = 1;
        msg.command          = 241; // preflight calibration
        msg.param1           = 0;
        msg.param2           = 0;
        msg.param3           = 0;
        msg.param4           = 0;
        // Differs from sendGyroCalibration only in which parameter is 1: param5 here, param2
        // there.
        msg.param5           = 1;
        msg.param6           = 0;
        msg.param7           = 0;
        msg.confirmation     = 0;       
        
        drone.mavLink.sendPacket(msg.pack());
    }
    public static void sendGyroCalibration(Drone drone) {
        msg_command_long msg = new msg_command_long();
        msg.target_system    = 1;
        msg.target_component = 1;
        msg.command          = 241; // preflight calibration
        msg.param1           = 0;
        // The only nonzero parameter; all others, confirmation included, are 0.
        msg.param2           = 1;
        msg.param3           = 0;
        msg.param4           = 0;
        msg.param5           = 0;
        msg.param6           = 0;
        msg.param7           = 0;
        msg.confirmation     = 0;       
        
        drone.mavLink.sendPacket(msg.pack());
    }
}
