package org.britevel.core.drone;

/**
 * Posted by DroneEvents to deliver its queued events on the handler's thread.
 */
class DroneEventsDispatcher implements Runnable {
	private final DroneEvents events;

	DroneEventsDispatcher(DroneEvents events) {
		this.events = events;
	}

	@Override
	public void run() {
		events.dispatchPending();
	}
}
