/*
 * Relays server status changes to the GeneralBluetooth's status listener and, on status 200,
 * begins station setup by writing mode fields on the shared object and sending the mainframe
 * command built from them.
 */
package com.torbetra.bluetooth;

import com.torbetra.hpcdif.OnServerConnectedStatusListener;

 class MainframeStatusListener implements OnServerConnectedStatusListener {

   	final GeneralBluetooth bluetooth;
   	
  	MainframeStatusListener(GeneralBluetooth bluetooth) {
		this.bluetooth = bluetooth;
	}
		
	@Override
	public void onStatusChanaged(int status, String serviceType) {

		if(bluetooth.onServerStatusListener  != null) {
			bluetooth.onServerStatusListener.onStatusChanaged(status, serviceType);
		}
		
		switch (status) {
		// Only a failed send is reported here; a setMainframe result is handled in
		// StationWriteCallback.
		case 200:
			bluetooth.mWorkMode = 1;
			bluetooth.mDataLink = 4;
			bluetooth.serverType = 2;
			byte[] mainframeProfile = bluetooth.mCommand.setMainframe(bluetooth.mWorkMode, bluetooth.mDataLink);
		    bluetooth.isSuccess = false;
		    bluetooth.isSuccess = bluetooth.sendCommand(mainframeProfile);
		    if (!bluetooth.isSuccess) {
		    	if(bluetooth.mOnSetStationListener != null) bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
		    }
			break;
		default:
			break;
		}
	}
}
