package org.britevel.core.drone.variables;

/**
 * Runs when no heartbeat came in for the timeout period.
 */
class HeartBeatWatchdog implements Runnable {
	private final HeartBeat heartBeat;

	HeartBeatWatchdog(HeartBeat heartBeat) {
		this.heartBeat = heartBeat;
	}

	@Override
	public void run() {
		heartBeat.onTimeout();
	}
}
