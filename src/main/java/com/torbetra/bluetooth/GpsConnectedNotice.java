package com.torbetra.bluetooth;

/**
 * Tells a GPS-connected listener of success on the thread that runs it (GeneralBluetooth posts
 * it to the main-thread handler, since the listeners update the screen).
 */
class GpsConnectedNotice implements Runnable {
	final OnGpsConnectedListener listener;

	GpsConnectedNotice(OnGpsConnectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.OnGpsConnected(true);
	}
}
