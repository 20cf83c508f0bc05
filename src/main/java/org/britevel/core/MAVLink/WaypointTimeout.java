package org.britevel.core.MAVLink;

/**
 * Fires 1000 ms after a mission step that got no answer; counts the timeouts and posts itself
 * again while WaypointManager retries.
 */
class WaypointTimeout implements Runnable {
	private final WaypointManager manager;

	WaypointTimeout(WaypointManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.timeoutCounter++;
		if (manager.onTimeout(manager.timeoutCounter)) {
			manager.handler.postDelayed(this, 1000L);
		}
	}
}
