/*
 * Runs the radio configuration sequence on a background thread and reports the outcome on the UI
 * thread. onBGThread power-cycles the radio through the two GPIO lines and reopens the serial port
 * at 9600 baud. It then sends AT commands one at a time, and each must be answered with OK through
 * ackRespense before the next is sent. Its settings come from fields that radioConfigToMaster or
 * radioConfigToSlave set on the shared UartControl before queuing the task.
 */
package com.torbetra.uart;

import com.torbetra.util.L;
import com.torbetra.util.BackgroundTask2;

/**异步配置电台*/
class RadioConfigTask extends BackgroundTask2{

	final UartControl uartControl;
		
	RadioConfigTask(UartControl com){uartControl=com;}
	
	@Override
	public Object onBGThread(Object... params) {
		// Remembered so the port is reopened at the end only if it was open when the task started;
		// a null port counts as not connected.
		boolean isConnected = uartControl.mSerialPort != null?uartControl.mSerialPort.isConnected():false;
		
		// gpioPower(true) drives GPIO96 low and gpioConfig(false) drives GPIO98 high. After one
		// second GPIO96 goes high again, and a two second wait follows before the port is touched.
		if(!uartControl.gpioPower(true)){
			L.e("=pwl===gpioPower low fails");
			return false;
		}else{
			L.e("=pwl===gpioPower low suc");
		}
		
		if(!uartControl.gpioConfig(false)){
			L.e("=pwl===gpioConfig high fails");
			return false;
		}else{
			L.e("=pwl===gpioConfig high suc");
		}
		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if(!uartControl.gpioPower(false)){
			L.e("=pwl===gpioPower high fails");
			return false;
		}else{
			L.e("=pwl===gpioPower high suc");
		}
		
		try {
			Thread.sleep(1000 * 2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
		
		// setBaudrate only takes effect on the openSerialPort that follows, so the close, set and
		// open order matters.
		uartControl.closeSerialPort();
		uartControl.setBaudrate(9600);
		uartControl.openSerialPort();
		if(uartControl.mSerialPort != null && !uartControl.mSerialPort.isConnected()){
			L.e("=pwl===open Serial Port fails");
			return false;
		}else{
			L.e("=pwl===open 9600 Serial Port suc:");
		}
		
		try {
    			Thread.sleep(500);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    		// readInn works even though isRead is false during the task, and these drained bytes
    		// never reach mDataBuffer, so ackRespense only scans replies to the commands that
    		// follow.
    		byte[] buffer = new byte[1024];
    		uartControl.readInn(buffer, 0, buffer.length);
    		try {
    			Thread.sleep(500);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
		
		// ConfigModel 1 sends AT&F1 and 2 sends AT&F2; any other value sends neither.
		if(uartControl.ConfigModel == 1){
			uartControl.writeLine("AT&F1");
			if(!uartControl.ackRespense()){
				L.e("=pwl===AT&F1 fails");
				return restorePort(isConnected);
			}else{
				L.e("=pwl===AT&F1 suc");
			}
		}else if(uartControl.ConfigModel == 2){
			uartControl.writeLine("AT&F2");
			if(!uartControl.ackRespense()){
				L.e("=pwl===AT&F2 fails");
				return restorePort(isConnected);
			}else{
				L.e("=pwl===AT&F2 suc");
			}
			
		}
		
		uartControl.writeLine("ATS102=1");
		if(!uartControl.ackRespense()){
			L.e("=pwl===ATS102 fails");
			return restorePort(isConnected);
		}else{
			L.e("=pwl===ATS102 suc");
		}
		
		// Only 19200, 115200 and 172800 map to ATS103 values 0, 1 and 2; any other baud rate skips
		// this command.
		if(19200 == uartControl.mArBaudrate){
			uartControl.writeLine("ATS103=0");
			if(!uartControl.ackRespense()){
				L.e("=pwl===ATS103=0 fails");
				return restorePort(isConnected);
			}else{
				L.e("=pwl===ATS103=0 suc");
			}
			
		}else if(115200 == uartControl.mArBaudrate){
			uartControl.writeLine("ATS103=1");
			if(!uartControl.ackRespense()){
				L.e("=pwl===ATS103=1 fails");
				return restorePort(isConnected);
			}else{
				L.e("=pwl===ATS103=1 suc");
			}
			
		}else if(172800 == uartControl.mArBaudrate){
			uartControl.writeLine("ATS103=2");
			if(!uartControl.ackRespense()){
				L.e("=pwl===ATS103=2 fails");
				return restorePort(isConnected);
			}else{
				L.e("=pwl===ATS103=2 suc");
			}
			
		}
		
		uartControl.writeLine("ATS104=" + uartControl.mId);
		if(!uartControl.ackRespense()){
			L.e("=pwl===ATS104 fails");
			return restorePort(isConnected);
		}else{
			L.e("=pwl===ATS104 suc");
		}
		
		// mPower is -1 for slave configuration, so ATS108 is sent only for master; for example,
		// power 0.5 arrives here as ATS108=27.
		if(uartControl.mPower != -1){
			uartControl.writeLine("ATS108=" + uartControl.mPower);
			if(!uartControl.ackRespense()){
				L.e("=pwl===ATS108 fails");
				return restorePort(isConnected);
			}else{
				L.e("=pwl===ATS108 suc");
			}
		}
	
		uartControl.writeLine("AT&WA");
		if(!uartControl.ackRespense()){
			L.e("=pwl===AT&WA fails");
			return restorePort(isConnected);
		}else{
			L.e("=pwl===AT&WA suc");
		}
		
		uartControl.closeSerialPort();
		uartControl.setBaudrate(115200);
    	
    	if(isConnected){
		uartControl.openSerialPort();
		if(uartControl.mSerialPort != null && !uartControl.mSerialPort.isConnected()){
			L.i("=pwl===open Serial Port fails");
			return false;
		}else{
			L.i("=pwl===open 115200 Serial Port suc");
		}
    	}
		
		return true;
	}

	/**
	 * Puts the port back at 115200 baud, reopening it only if it was connected at start, and
	 * always returns false so failure paths can return its result directly.
	 */
	private boolean restorePort(boolean isConnected){
		uartControl.closeSerialPort();
		uartControl.setBaudrate(115200);
		if(isConnected){
			uartControl.openSerialPort();
		}
		return false;
	}

	@Override
	public void onUIThread(Object result, Object... params) {
		super.onUIThread(result, params);
    	
    		// Reading is re-enabled whatever the outcome; the listener then gets 200 on success or
    		// 201 on failure with the ConfigMaster or ConfigSlave label.
    		uartControl.isRead = true;
    		boolean mResult = (Boolean)result;
    		
    		if(uartControl.mOnSetRadioListener != null){
 
    			if(mResult){
    				uartControl.mOnSetRadioListener.SetRadioResult(uartControl.ConfigModelStr,200);
        			L.e("=pwl===SetRadioResult suc");
    			}else{
    				uartControl.mOnSetRadioListener.SetRadioResult(uartControl.ConfigModelStr,201);
    				L.e("=pwl===SetRadioResult Fails");
    			}
    		}
	}
	
	@Override
	public void onException(Exception ex, Object... params) {
		super.onException(ex, params);
		L.e("=pwl===SetRadioResult Fails=e="+ex);
	}
		
}
