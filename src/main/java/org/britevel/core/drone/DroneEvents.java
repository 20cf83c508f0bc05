/*
 * Listeners are registered once each. notifyDroneEvent queues the event and posts
 * DroneEventsDispatcher, which drains the queue so that every listener sees each queued event.
 * Without a handler, the queue is drained at once on the calling thread.
 */
package org.britevel.core.drone;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event dispatcher: events raised on any thread reach the listeners through the drone's
 * handler, in the order they were raised.
 */
public class DroneEvents extends DroneComponent {

	/**
	 * Copy-on-write, so a listener may add or remove listeners during dispatch without breaking
	 * the loop; null and duplicate listeners are refused on add.
	 */
	private final List<DroneListener> listeners = new CopyOnWriteArrayList<DroneListener>();
	private final ConcurrentLinkedQueue<DroneInterfaces.DroneEventsType> pending = new ConcurrentLinkedQueue<DroneInterfaces.DroneEventsType>();
	private final Runnable dispatcher = new DroneEventsDispatcher(this);

	public DroneEvents(Drone drone) {
		super(drone);
	}

	public void addDroneListener(DroneListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeDroneListener(DroneListener listener) {
		listeners.remove(listener);
	}

	public void notifyDroneEvent(DroneInterfaces.DroneEventsType event) {
		// The heartbeat watch is told of a disconnect right away, before any listener hears of it.
		if (event == DroneInterfaces.DroneEventsType.DISCONNECTED) {
			drone.heartbeat.onDisconnect();
		}
		pending.add(event);
		// There is one post per event; a run that finds the queue already emptied by an earlier
		// run does nothing.
		if (drone.handler != null) {
			drone.handler.post(dispatcher);
		} else {
			dispatchPending();
		}
	}

	/**
	 * Hands every queued event to every listener.
	 */
	void dispatchPending() {
		DroneInterfaces.DroneEventsType event;
		while ((event = pending.poll()) != null) {
			for (DroneListener listener : listeners) {
				listener.onDroneEvent(event, drone);
			}
		}
	}
}
