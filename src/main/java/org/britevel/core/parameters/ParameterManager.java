package org.britevel.core.parameters;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.ardupilotmega.msg_param_request_list;
import com.IxbeNex.Messages.ardupilotmega.msg_param_request_read;
import com.IxbeNex.Messages.ardupilotmega.msg_param_set;
import com.IxbeNex.Messages.ardupilotmega.msg_param_value;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneComponent;
import org.britevel.core.drone.DroneEventListener;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the drone's parameters by name (target system 1, component 1) and passes
 * each value the drone sends to the listener.
 */
public class ParameterManager extends DroneComponent {

	/**
	 * The one screen that receives parameter values; each screen sets itself here before it reads.
	 */
	public DroneEventListener listener;

	private final Map<String, Parameter> parameters = new HashMap<String, Parameter>();
	private final Map<Integer, Parameter> receivedByIndex = new HashMap<Integer, Parameter>();
	private int expectedCount = -1;

	public ParameterManager(Drone drone) {
		super(drone);
	}

	/**
	 * Asks the drone for one parameter; the value comes back through the listener.
	 */
	public void requestParameter(String name) {
		msg_param_request_read msg = new msg_param_request_read();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.param_index = -1;
		msg.setParam_Id(name);
		drone.mavLink.sendPacket(msg.pack());
	}

	/**
	 * Asks the drone for all its parameters; once all are in, onParameterList gets them.
	 */
	public void requestAllParameters() {
		synchronized (receivedByIndex) {
			receivedByIndex.clear();
			expectedCount = -1;
		}
		msg_param_request_list msg = new msg_param_request_list();
		msg.target_system = 1;
		msg.target_component = 1;
		drone.mavLink.sendPacket(msg.pack());
	}

	/**
	 * Writes the value; the drone answers with the stored value.
	 */
	public void writeParameter(Parameter parameter) {
		msg_param_set msg = new msg_param_set();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.setParam_Id(parameter.name);
		msg.param_value = (float) parameter.value;
		msg.param_type = (byte) parameter.type;
		drone.mavLink.sendPacket(msg.pack());
	}

	/**
	 * The last value received for this name, or null.
	 */
	public Parameter getParameter(String name) {
		synchronized (parameters) {
			return parameters.get(name);
		}
	}

	/**
	 * Takes PARAM_VALUE messages; returns false for any other.
	 */
	public boolean processMessage(MAVLinkMessage msg) {
		if (msg.msgid != msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE) {
			return false;
		}
		msg_param_value value = (msg_param_value) msg;
		Parameter parameter = new Parameter(value.getParam_Id(), value.param_value, value.param_type & 0xff);
		int index = value.param_index & 0xffff;
		int count = value.param_count & 0xffff;
		synchronized (parameters) {
			parameters.put(parameter.name, parameter);
		}
		List<Parameter> complete = null;
		synchronized (receivedByIndex) {
			if (expectedCount < 0 || expectedCount == count) {
				expectedCount = count;
				receivedByIndex.put(index, parameter);
				if (receivedByIndex.size() >= count) {
					complete = new ArrayList<Parameter>();
					for (int i = 0; i < count; i++) {
						if (receivedByIndex.get(i) != null) {
							complete.add(receivedByIndex.get(i));
						}
					}
					receivedByIndex.clear();
					expectedCount = -1;
				}
			}
		}
		notifyListener(parameter, index, count, complete);
		drone.events.notifyDroneEvent(DroneEventsType.PARAMETER);
		return true;
	}

	private void notifyListener(Parameter parameter, int index, int count, List<Parameter> complete) {
		Runnable task = new ParameterReceivedTask(this, parameter, index, count, complete);
		if (drone.handler != null) {
			drone.handler.post(task);
		} else {
			task.run();
		}
	}
}
