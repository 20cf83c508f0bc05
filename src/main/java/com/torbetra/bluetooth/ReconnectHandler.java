/*
 * On a message whose what is 2, asks the performer's Receive, if present, to switch its read loop
 * into reconnect mode; other messages are ignored.
 */
package com.torbetra.bluetooth;

import android.os.Handler;
import android.os.Message;

 class ReconnectHandler extends Handler{

    	final GeneralBluetooth bluetooth;
    	
		ReconnectHandler( GeneralBluetooth bluetooth){
			this.bluetooth = bluetooth;
		}
		
	    @Override
	    public void handleMessage(Message msg) {
		if (msg.what == 2) {
		    if (bluetooth.mConnectPerformer.getReceive() != null) {
			bluetooth.mConnectPerformer.getReceive().startReconnect();
		    }
		}
	    }
    };
