/*
 * Each method creates one MAVLink message, fills its fields, packs it and sends it over the
 * drone's link. Most methods address system 1, component 1. Three senders share command 241 and
 * differ mainly in param6. sendNoFlyRegion reduces four corners to a circle and passes it to
 * sendNoFlyZone. requestDroneInformation only sends the request; the reply arrives through the
 * message handler. No state is kept between calls.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.ApmModes;
import com.IxbeNex.Messages.ardupilotmega.msg__set_special_noflyzone_t;
import com.IxbeNex.Messages.ardupilotmega.msg_command_long;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_clear_all;
import com.IxbeNex.Messages.ardupilotmega.msg_set_mode;

import org.britevel.core.drone.Drone;

/**
 * This class is a collection of methods to send various commands to the drone.
 * 
 */
public class DroneCommands {

	static public void sendClearAllMissions(Drone drone){
		msg_mission_clear_all msg = new msg_mission_clear_all();
		msg.target_component = 1;
		msg.target_system = 1;
		drone.mavLink.sendPacket(msg.pack());
	}
    
    static public void sendSpecialCommand(Drone drone,byte msgType,float priority,float lng){
		msg_command_long msg = new msg_command_long();

		msg.target_component = 1;
		msg.target_system = 1;
		msg.command = 600;
		// The byte is widened to float, so a msgType of 5 goes out as 5.0; priority and lng fill
		// param5 and param6.
		msg.param1 = msgType;
		msg.param2 = 0;
		msg.param3 = 0;
		msg.param4 = 0;
		msg.param5 = priority;
		msg.param6 = lng;
		msg.param7 = 0;
		drone.mavLink.sendPacket(msg.pack());
	}


    static public void sendTakeoff(Drone drone, double alt){
        msg_command_long msg = new msg_command_long();
        msg.target_system = 1;
        msg.target_component = 1;
        msg.command = 22; // takeoff
        msg.confirmation = 0;
        msg.param1 = 0;
        msg.param2 = 0;
        msg.param3 = 0;
        msg.param4 = 0;
        msg.param5 = 0;
        msg.param6 = 0;
        // The altitude is truncated toward zero before it goes into param7, so 12.9 becomes 12.0.
        msg.param7 = (int)alt;
        drone.mavLink.sendPacket(msg.pack());
    }
    static public void sendLand(Drone drone, double alt){
		msg_command_long msg = new msg_command_long();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.command = 21; // land
		msg.confirmation = 0;
		msg.param1 = 0;
		msg.param2 = 0;
		msg.param3 = 0;
		msg.param4 = 0;
		msg.param5 = 0;
		msg.param6 = 0;
		// Same truncation as in sendTakeoff, so an altitude of -3.7 becomes -3.0.
		msg.param7 = (int)alt;
		drone.mavLink.sendPacket(msg.pack());
    }
    static public void sendMissionStart(Drone drone){
		msg_command_long msg = new msg_command_long();
		msg.target_component = 1;
		msg.target_system = 1;
		// Only the targets and the command are set; every param keeps the new message's default.
		msg.command = 300; // mission start
		drone.mavLink.sendPacket(msg.pack());
    }
    static public void sendSetMode(Drone drone,ApmModes mode){
		msg_set_mode msg = new msg_set_mode();
		msg.target_system = 1;
		msg.base_mode = 0x01;
		// custom_mode carries the number from ApmModes.getNumber, and only target_system is set.
		msg.custom_mode = mode.getNumber();
		drone.mavLink.sendPacket(msg.pack());
    }
	static public void sendCalibrationAutomatic(Drone drone){

		msg_command_long msg = new msg_command_long();
		msg.target_component = 1;
		msg.target_system = 1;
		msg.command = 241; // preflight calibration
		msg.confirmation = 0;
		msg.param1 = 0;
		msg.param2 = 0;
		msg.param3 = 0;
		msg.param4 = 0;
		msg.param5 = 0;
		// Only param6 differs from sendBarometerCalibration: 4 here, 10 there.
		msg.param6 = 4;
		msg.param7 = 0;
		drone.mavLink.sendPacket(msg.pack());
	}
	static public void sendCalibrationMode(Drone drone,float s){

		msg_command_long msg = new msg_command_long();
		msg.target_component = 1;
		msg.target_system = 1;
		msg.command = 241; // preflight calibration
		msg.param1 = 0;
		msg.param2 = 0;
		msg.param3 = 0;
		msg.param4 = 0;
		msg.param5 = 0;
		// param6 is 3, and the caller's value s goes into param7.
		msg.param6 = 3;
		msg.param7 = s;
		drone.mavLink.sendPacket(msg.pack());
	}
	static public void sendBarometerCalibration(Drone drone){

		msg_command_long msg = new msg_command_long();
		msg.target_component = 1;
		msg.target_system = 1;
		msg.command = 241; // preflight calibration
		msg.confirmation = 0;
		msg.param1 = 0;
		msg.param2 = 0;
		msg.param3 = 0;
		msg.param4 = 0;
		msg.param5 = 0;
		msg.param6 = 10;
		msg.param7 = 0;
		drone.mavLink.sendPacket(msg.pack());
	}
	static public void sendNoFlyZone(Drone drone, double lat,double lng,float r,short count){
		msg__set_special_noflyzone_t msg = new msg__set_special_noflyzone_t();
		// Degrees are scaled by ten million and truncated to int, so 47.1234567 becomes 471234567;
		// a longitude of 180 gives 1,800,000,000, which still fits in an int.
		msg.latitude = (int)(lat*10000000);
		msg.longitude = (int)(lng*10000000);
		// The radius and count are passed through unchanged.
		msg.radius = r;
		msg.count = count;
		drone.mavLink.sendPacket(msg.pack());
	}

	/**
	 * Asks the drone to send its DRONE_INFORMATION message (id 221: maker, model, serial number)
	 * with MAV_CMD_REQUEST_MESSAGE (512); the app takes the answer in its message handler.
	 */
	static public void requestDroneInformation(Drone drone){
		msg_command_long msg = new msg_command_long();
		msg.target_component = 1;
		msg.target_system = 1;
		msg.command = 512;
		msg.param1 = 221;
		drone.mavLink.sendPacket(msg.pack());
	}

	/**
	 * Sends a four-corner no-fly region as the circle around it: the centre of the corners and the
	 * distance to the farthest one.
	 */
	static public void sendNoFlyRegion(Drone drone, double lat1, double lng1, double lat2, double lng2, double lat3, double lng3, double lat4, double lng4){
		// The centre is the plain average of the corners; for example, corner latitudes 10, 10, 12
		// and 12 give 11.
		double lat = (lat1 + lat2 + lat3 + lat4) / 4, lng = (lng1 + lng2 + lng3 + lng4) / 4;
		float radius = 0;
		// Location.distanceBetween writes the distance in metres into element 0 of this reused
		// array.
		float[] distance = new float[1];
		for (double[] corner : new double[][]{{lat1, lng1}, {lat2, lng2}, {lat3, lng3}, {lat4, lng4}}) {
			android.location.Location.distanceBetween(lat, lng, corner[0], corner[1], distance);
			// Keeping the largest distance makes the circle cover all four corners.
			radius = Math.max(radius, distance[0]);
		}
		// Every region is sent with count 0.
		sendNoFlyZone(drone, lat, lng, radius, (short) 0);
	}
}
