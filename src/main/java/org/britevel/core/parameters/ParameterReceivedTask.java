package org.britevel.core.parameters;

import org.britevel.core.drone.DroneEventListener;

import java.util.List;

/**
 * Hands one received parameter (and, after the last of a list, the whole list) to the listener
 * set at the time it runs.
 */
class ParameterReceivedTask implements Runnable {
	private final ParameterManager manager;
	private final Parameter parameter;
	private final int index;
	private final int count;
	private final List<Parameter> complete;

	ParameterReceivedTask(ParameterManager manager, Parameter parameter, int index, int count, List<Parameter> complete) {
		this.manager = manager;
		this.parameter = parameter;
		this.index = index;
		this.count = count;
		this.complete = complete;
	}

	@Override
	public void run() {
		DroneEventListener listener = manager.listener;
		if (listener == null) {
			return;
		}
		listener.onParameterReceived(parameter, index, count);
		if (complete != null) {
			listener.onParameterList(complete);
		}
	}
}
