/*
 * Takes the result of a write command, keyed by command name; every branch, named or fallback, has
 * an empty body, so no name or status leads to any action.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

class BluetoothWriteCallback implements WriteCommandCallback {

	final GeneralBluetooth bluetooth;
	
	private BluetoothWriteCallback(GeneralBluetooth bluetooth){
		this.bluetooth = bluetooth;
	}
	
	@Override
	public void onWriteResults(String command, int status) {
		if(command.equals("setMainframe")){
			
		}else if(command.equals("setLocation")){
			
		}else if(command.equals("setCaster")){
			
		}else if(command.equals("setStationNumber")){
			
		}else{
			
		}
		
	}

}
