/*
 * Checks in the background whether the GPS device still answers commands. After a 2 s wait with no
 * reply flagged, it re-sends the readMainframe request up to five times, 2 s apart. If there is
 * still no reply, it marks GPS disconnected, tells the listener and drops the Bluetooth link.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.BackgroundTask2;

class GpsConnectionCheckTask extends BackgroundTask2 {

	final GeneralBluetooth bluetooth;
	 GpsConnectionCheckTask(GeneralBluetooth bluetooth) {
		super();
		this.bluetooth = bluetooth;
	}

		@Override
		public Object onBGThread(Object... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if(!bluetooth.cmdRespond){
				// The loop runs only while gpsConnected is true, so a device already marked
				// disconnected gets no retries. The longest run is 2 s + 5 × 2 s = 12 s.
				for (int i = 0; i < 5 && bluetooth.gpsConnected; i++) {
					if(bluetooth.cmdRespond){
						bluetooth.gpsConnected = true;
						break;
					}
						
					if(bluetooth.mCommand != null){
						byte[] bytes = bluetooth.mCommand.readMainframe();
						bluetooth.sendCommand(bytes);
					}
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
					}
				}
			}else{
				bluetooth.gpsConnected = true;
			}
			// Only cmdRespond decides here, so a reply that arrives during the retries keeps the
			// link.
			if(!bluetooth.cmdRespond){
				bluetooth.gpsConnected = false;
				if(bluetooth.mGpsConnectedListener != null) 
					bluetooth.mGpsConnectedListener.OnGpsConnected(bluetooth.gpsConnected);
				bluetooth.disconnectBT();
			} 
			return super.onBGThread(params);
		}

		@Override
		public void onException(Exception ex, Object... params) {
			super.onException(ex, params);
		}

		@Override
		public void onUIThread(Object result, Object... params) {
			super.onUIThread(result, params);
		}
		
	}
