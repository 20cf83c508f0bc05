package org.britevel.core.drone;

import org.britevel.core.parameters.Parameter;

import java.util.List;

/**
 * Receives parameter values read from or written to the drone.
 */
public interface DroneEventListener {
	/**
	 * Every parameter of the drone, once a whole list has come in.
	 */
	void onParameterList(List<Parameter> parameters);

	/**
	 * One parameter value, with its index and the drone's parameter count.
	 */
	void onParameterReceived(Parameter parameter, int index, int count);
}
