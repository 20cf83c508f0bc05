/*
 * Drives the station setup chain on a GeneralBluetooth from write results: a successful
 * setMainframe leads to the caster command, and a successful setCaster to setRover and, if that
 * succeeds, to storing the modes and starting mHpcDiffHelp. Any failure reports false to the
 * set-station listener; other command names are ignored.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.WriteCommandCallback;

 class StationWriteCallback implements WriteCommandCallback {

     	final GeneralBluetooth bluetooth;

     	StationWriteCallback(GeneralBluetooth bluetooth) {
    		this.bluetooth = bluetooth;
    	}
     	
    	@Override
    	public void onWriteResults(String commandname, int result) {
    	    // result 0 means success for both names; commandname must be non-null.
    	    if (commandname.equals("setMainframe")) {
    	    	if (result == 0) {
    	    		// Caster fields come from the command structure; serverType is the value set
    	    		// on status 200.
    	    		byte[] casterProfile = bluetooth.mCommand.setCaster(bluetooth.mCommand.getCommandStructure().getIP(), 
    	    				bluetooth.mCommand.getCommandStructure().getPort(), 
    	    				bluetooth.mCommand.getCommandStructure().getUser(), 
    	    				bluetooth.mCommand.getCommandStructure().getPwd(), 
    	    				bluetooth.mCommand.getCommandStructure().getNode(), 
    	    				bluetooth.serverType);
    	    		// This send's outcome is left to the setCaster branch below.
    	    		bluetooth.sendCommand(casterProfile);
    	    		
    	    	} else {
    	    		bluetooth.isSuccess = false;
    	    		if(bluetooth.mOnSetStationListener != null) bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
    	    	}
    	    } else if (commandname.equals("setCaster")) {
    	    	if (result == 0) {
    		    if (!bluetooth.setRover()) {
    			bluetooth.isSuccess = false;
    			if(bluetooth.mOnSetStationListener != null) bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
    		    } else {
    			// Modes are copied into the command structure only after setRover succeeds.
    			bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
    			bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
    			bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
    		  		
    		    	try
    		    	{
						// Holds the calling thread 2 s before starting mHpcDiffHelp; an interrupt
						// ends the wait early.
						Thread.sleep(2000);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
    		    	
    		    	
    			if(bluetooth.mHpcDiffHelp != null) {
    				bluetooth.mHpcDiffHelp.start();
    		    	}
		    		
    			bluetooth.isSuccess = true;

    			if(bluetooth.mOnSetStationListener != null) bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
    		    }
    	    	} else {
				bluetooth.isSuccess = false;
				if(bluetooth.mOnSetStationListener != null) bluetooth.mOnSetStationListener.OnSetStation(bluetooth.isSuccess);
    	    	}
    	    }
    	}
    }
