/*
 * Controls one process-wide GNSS receiver reached over Bluetooth. It opens and closes the link
 * through ConnectPerformer, writes raw and line commands, and passes received bytes to the
 * TorbetraCommand parser. Each base or rover setter first stops any HpcDiffHelp differential
 * session. It then builds a setMainframe command from a work mode and a data link, sends it, and
 * installs a write callback on the parser for the next step. When the link reports connected,
 * DelayListener runs a setup task that sets gpsConnected, registers the stored listeners again,
 * sends rover configuration lines and a mainframe read, and may start a watchdog that reports a
 * failed read after mTimeDelay of silence. Every write is dropped, returning false, until
 * gpsConnected is true.
 */
package com.torbetra.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;

import com.torbetra.command.CommandStructure;
import com.torbetra.command.TorbetraCommand;
import com.torbetra.command.OnGGARawListener;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.command.OnGetGSAListener;
import com.torbetra.command.OnGetGSTListener;
import com.torbetra.hpcdif.HpcDiffHelp;
import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.util.TaskManager;

import java.util.Timer;
import java.util.TimerTask;

public class GeneralBluetooth{
	public static final int STOP_TAG = 1;	
	public static final int TIMEOUTMSG = 2;	
	private BluetoothDevice mDevice;	
	private boolean  mNewMessage;
	private IPowerCheck mPowerCheck;
	private OnReceiveListener mReceiveListener;
	private OnConnectStatusListener onConnectStatusListener;
	private OnGetGGAListener onGetGGAListener;
	private OnGetGSAListener onGetGSAListener;
	private OnGetGSTListener onGetGSTListener;
	private OnGGARawListener onGGARawListener;
	private OnDisConnectedListener mDisconnectListener;
	/**
	 * Data link chosen by the last non-HPC setter: 0 in setBaseUHF and setRoverUHF, 1 in
	 * setBaseNtrip, setRoverCORS and setRoverQx, and 2 in the two out-link setters. It is passed
	 * to setMainframe together with mWorkMode.
	 */
	int mDataLink;
	String mBaseID;
	/**
	 * Set to 0 by setBaseNtrip and setRoverCORS and to 2 by setRoverQx; the other setters leave it
	 * as it was.
	 */
	int serverType;
	OnServerConnectedStatusListener onServerStatusListener;
	OnSetStationListener mOnSetStationListener;
	OnGpsConnectedListener mGpsConnectedListener;
	private static GeneralBluetooth mGeneralBluetooth;
	/**
	 * Set to 0 by every setBase* method and to 1 by every non-HPC setRover* method.
	 */
	int mWorkMode;
	private Context mContext;
	
	HpcDiffHelp mHpcDiffHelp;
	ConnectPerformer mConnectPerformer;
	/**
	 * Set true only by the DelayListener setup task; sendCommand and sendCommandLine refuse to
	 * write while it is false.
	 */
	boolean gpsConnected = false;
	public final static int WAIT_DATA_TIME = 2000;
	TorbetraCommand mCommand = null;
	/**
	 * Cleared by the setup task; the read watchdog keeps waiting while it is false and stops early
	 * once it reads true.
	 */
	boolean cmdRespond = false;
	boolean isSuccess = false;
	/**
	 * True after readMainframe sends a read while connected. It is false when no read could be
	 * sent, and the watchdog also sets it false when no response came.
	 */
	boolean isReadMainframe = false;
	Timer mTimer;
	OnReceiveListener mByteListener;
	/**
	 * Silence window in milliseconds for the read watchdog, changed by setTimeOut.
	 */
	long mTimeDelay = 3 * 1000;
	/**
	 * SystemClock.uptimeMillis() of the last received chunk, or of the start of the setup task;
	 * the watchdog measures silence from this value, which is not affected by wall-clock changes.
	 */
	long mLastUpdateTime = 0;
	Handler mHandler = new ReconnectHandler(this);
	
	/**
	 * Gets the collaborators from their own singletons and registers one ReadResponseCallback with
	 * the parser for the life of the instance. The permit-all StrictMode policy applies only to
	 * the thread that runs this constructor, so blocking network and disk calls can run there
	 * without StrictMode penalties.
	 */
	private GeneralBluetooth(Context context){
		mContext = context;
		mConnectPerformer = ConnectPerformer.getConnectPerformer();
		mCommand = TorbetraCommand.getTorbetraCommand();
		mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

	    if (mCommand != null) {
	    		ReadResponseCallback cmd = new ReadResponseCallback(this);
	    		mCommand.setReadCmdCallback(cmd);
	    }
	}
	/**
	 * Registers each non-null stored listener again. The setup task calls it after
	 * mCommand.autoSetValue(), so listeners set before a connection are passed to the parser and
	 * to ConnectPerformer once more.
	 */
	final void addLastListener(){
		if (onGetGGAListener != null)
			setOnGetGGAListener(onGetGGAListener);
		if (onGGARawListener != null){
			setOnGGARawListener(onGGARawListener);
		}
		if (onGetGSTListener != null)
			setOnGetGSTListener(onGetGSTListener);
		if (onGetGSAListener != null)
			setOnGetGSAListener(onGetGSAListener);
		if (onConnectStatusListener != null)
			setOnConnectStatusListener(onConnectStatusListener);
	}
	/**
	 * Connects as connectBT(device) does, then adds the listener without the DelayListener
	 * wrapper. This listener gets ConnectPerformer's result directly and does not trigger the
	 * setup that DelayListener runs.
	 */
	private void connectBT(BluetoothDevice device, OnGpsConnectedListener Listener){
		connectBT(device);
		mConnectPerformer.addOnGpsConnectedListener(Listener);

	}
	private int getConnectionState(){
		return BluetoothProfile.STATE_DISCONNECTED;
	}
	/**
	 * Creates the single instance lazily; the context from the first call is kept, and contexts
	 * passed later are ignored.
	 */
	public static GeneralBluetooth getGeneralBluetooth(Context context){
		if (mGeneralBluetooth == null)
			mGeneralBluetooth = new GeneralBluetooth(context);
		return mGeneralBluetooth;
	}
	/**
	 * Writes nothing and returns false unless the link is open and gpsConnected is set.
	 * gpsConnected only becomes true inside DelayListener.OnGpsConnected.
	 */
	private boolean sendCommandLine(String command){
		 if(mConnectPerformer.isOpened() && gpsConnected){
	        	return mConnectPerformer.getReceive().writeLine(command);
		 }
		return false;
	}
	/**
	 * Sends a fixed sequence of configuration lines that ends with saveconfig. The local isSuccess
	 * is never changed, so the method returns true whatever sendCommandLine reports. The format
	 * calls produce, for example, "com com2 115200" and "log com2 gpgga ontime 1".
	 */
	final boolean setRover(){
		boolean isSuccess = true;
		sendCommandLine("");
		sendCommandLine("datum wgs84");
		sendCommandLine("unlogall com2");
		sendCommandLine("undulation table");
		sendCommandLine("fix none");
		sendCommandLine(String.format("com com2 %1$s", 115200));
		sendCommandLine("dynamics auto");
		sendCommandLine("rtkdynamics dynamic");
		sendCommandLine(String.format("interfacemode com2 %1$s novatel", "RTCMV3"));
		sendCommandLine(String.format("log com2 gpgga ontime %1$s",1));
		// An ecutoff of 0 in the command structure counts as unset: 0 sends "ecutoff 12", while 15
		// sends "ecutoff 15".
		if (getCommandStructure().getEcutOff() == 0){
			sendCommandLine(String.format("ecutoff %1$s", 12));
		}else{
			sendCommandLine(String.format("ecutoff %1$s", getCommandStructure().getEcutOff()));
		}
		sendCommandLine("rtkqualitylevel normal");
		sendCommandLine("unlockoutall");
		sendCommandLine("rtktimeout 20");
		sendCommandLine("saveconfig");	
		return isSuccess;
	}
	/**
	 * Sends an empty line, then "fix none"; returns true whether or not either line was written.
	 */
	final boolean setRoverFix(){
		sendCommandLine("");
		sendCommandLine("fix none");
		return true;
	}
	public void clearOnGetGSAListener() {
		if (mCommand != null)
			mCommand.clearOnGetGSAListener();
	}
	public void clearOnGetGSTListener() {
		if (mCommand != null)
			mCommand.clearOnGetGSTListener();
	}
	/**
	 * Stops reconnect attempts and closes any current link before a BluetoothComm for the new
	 * device goes to performConnect with the device name. device must be non-null because its name
	 * is read.
	 */
	public void connectBT(BluetoothDevice device) {
				
		mConnectPerformer.stopReconnect();
		mConnectPerformer.close();
		BluetoothComm rece = new BluetoothComm(device,mConnectPerformer.getHpcBluetoothConnectFlag());
		mConnectPerformer.performConnect(rece,device.getName());
	}
	/**
	 * Stops reconnecting, then queues a DisconnectTask with TaskManager instead of closing the
	 * link on the calling thread.
	 */
	public void disconnectBT() {
		mConnectPerformer.stopReconnect();
		TaskManager.getInstance().addListener(new DisconnectTask(this));
	}
	public BluetoothDevice getBTDevice() {
		if (mDevice != null)
			return mDevice;
		return null;
	}
	/**
	 * Unlike the methods that check mCommand for null, this one dereferences it directly.
	 */
	public CommandStructure getCommandStructure(){
		return mCommand.getCommandStructure();		
	}
	public Context getContext(){
		if (mContext != null)
			return mContext;
		return null;
	}		
	public void onReceive(int arg0, byte[] arg1, int arg2) {
		// Receiver replies and NMEA sentences go to the command parser, which calls the read/write
		// callbacks and the GGA/GSA/GST listeners.
		if (mCommand != null && arg1 != null)
			mCommand.unpackCommand(arg1, arg2);
	}	
	/**
	 * Returns whether the read command was written. isReadMainframe records only that a read was
	 * attempted while connected, not that the write or a reply succeeded.
	 */
	public boolean readMainframe() {
		boolean tag = false;
		if (mCommand != null) {
			if (gpsConnected){
			byte[] read = mCommand.readMainframe();				
			tag = sendCommand(read);
			isReadMainframe = true;
			} else 
				isReadMainframe = false;
		}else
			isReadMainframe = false;
		return tag;
	}
	public void removeOnGGAListener(OnGGARawListener onGGARawListener){
		if (mCommand != null) 
			mCommand.removeOnGGARawListener(onGGARawListener);
	}
	public void removeOnGetGGAListener(OnGetGGAListener onGetGGAListener){
		if (mCommand != null) 
			mCommand.removeOnGetGGAListener(onGetGGAListener);
	}
	public void removeOnGetGSAListener(OnGetGSAListener onGetGSAListener){
		if (mCommand != null) 
			mCommand.removeOnGetGSAListener(onGetGSAListener);
	}	
	public void removeOnGetGSTListener(OnGetGSTListener onGetGSTListener){
		if (mCommand != null) 
			mCommand.removeOnGetGSTListener(onGetGSTListener);
	}
	/**
	 * Writes raw bytes only while ConnectPerformer reports the link open and the setup task has
	 * set gpsConnected. Otherwise nothing is sent and the method returns false.
	 */
	public boolean sendCommand(byte[] cmd_data) {
		if(mConnectPerformer.isOpened() && gpsConnected){
	        	return mConnectPerformer.getReceive().write(cmd_data);
		}
		return false;
	}
	/**
	 * Sets base mode over a network link with work mode 0 and data link 1. If the setMainframe
	 * send fails, the station listener is told false at once. CasterLocationCallback, which holds
	 * ip, port and the base coordinates, is installed on the parser even after a failed send.
	 */
	public void setBaseNtrip(String ip,int port,double base_wgs84_B, double base_wgs84_L, double base_wgs84_H,
            double base_wgs84_antH){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		mWorkMode = 0;
		mDataLink = 1;  
		serverType = 0;
		if (mCommand != null) {
			byte[] cmd_setMainframe = mCommand.setMainframe(mWorkMode, mDataLink);
			isSuccess = false;
			isSuccess =  sendCommand(cmd_setMainframe);
			if (!isSuccess && mOnSetStationListener != null)
				mOnSetStationListener.OnSetStation(isSuccess);					
			CasterLocationCallback callback = 
					new CasterLocationCallback(this, ip, port, base_wgs84_B, base_wgs84_L, base_wgs84_H, base_wgs84_antH);
			mCommand.setWriteCmdCallback(callback);
		}
	}
	/**
	 * Follows the same sequence as setBaseNtrip, with data link 2 and a LocationCallback that
	 * holds only the coordinates; serverType is left unchanged.
	 */
	public void setBaseOutLink(double base_wgs84_B, double base_wgs84_L, double base_wgs84_H,
            double base_wgs84_antH){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		mWorkMode = 0;
		mDataLink = 2;  
		if (mCommand != null) {
			byte[] cmd_setMainframe = mCommand.setMainframe(mWorkMode, mDataLink);
			isSuccess = false;
			isSuccess = sendCommand(cmd_setMainframe);
			if (!isSuccess && mOnSetStationListener != null)
				mOnSetStationListener.OnSetStation(isSuccess);
			LocationCallback callback = 
					new LocationCallback(this, base_wgs84_B, base_wgs84_L, base_wgs84_H, base_wgs84_antH);
			mCommand.setWriteCmdCallback(callback);
		}
	}
	/**
	 * Base mode with data link 0; the coordinates go to a LocationWriteCallback.
	 */
	public void setBaseUHF(double base_wgs84_B, double base_wgs84_L, double base_wgs84_H,
            double base_wgs84_antH){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		mWorkMode = 0;
		mDataLink = 0;  
		if (mCommand != null) {
			byte[] cmd_setMainframe = mCommand.setMainframe(mWorkMode, mDataLink);
			isSuccess = false;
			isSuccess = sendCommand(cmd_setMainframe);
		}
		// This check sits outside the mCommand test. With a null mCommand, isSuccess is not reset
		// here and keeps the value from an earlier call.
		if (!isSuccess && mOnSetStationListener != null)
			mOnSetStationListener.OnSetStation(isSuccess);
		if (mCommand != null) {
			LocationWriteCallback callback = 
					new LocationWriteCallback(this, base_wgs84_B, base_wgs84_L, base_wgs84_H, base_wgs84_antH);
			mCommand.setWriteCmdCallback(callback);
		}
	}
	/**
	 * Registers the listener with ConnectPerformer rather than with the parser, so it gets the raw
	 * received chunks; the setup task uses this for its byte listener.
	 */
	public void setByteReceiveListener(OnReceiveListener OnReceiveListener){
		 if (mConnectPerformer != null)
			 mConnectPerformer.addOnReceiveListener(OnReceiveListener);
	}
	/**
	 * Stored so that addLastListener can pass it to ConnectPerformer again during each
	 * connection's setup.
	 */
	public void setOnConnectStatusListener(OnConnectStatusListener onConnectStatusListener) {
		this.onConnectStatusListener = onConnectStatusListener;
		mConnectPerformer.addOnConnectStatusListener(this.onConnectStatusListener);
	}
	/**
	 * The parameter hides the field of the same name, which this method leaves unset, so
	 * addLastListener does not register this listener again.
	 */
	public void setOnDisConnectedListener(OnDisConnectedListener mDisconnectListener) {
		mConnectPerformer.addDisconnectListener(mDisconnectListener);
	}
	/**
	 * This setter and the GGA, GSA and GST setters below store the listener only when mCommand
	 * exists, so addLastListener re-adds only listeners the parser has already received.
	 */
	public void setOnGGARawListener(OnGGARawListener onGGARawListener) {
		if (mCommand != null) {
			mCommand.setOnGGARawListener(onGGARawListener);	
			this.onGGARawListener = onGGARawListener;
		}
	}
	public void setOnGetGGAListener(OnGetGGAListener onGetGGAListener) {
		if (mCommand != null) {
			mCommand.setOnGetGGAListener(onGetGGAListener);	
			this.onGetGGAListener = onGetGGAListener;
		}
	}
	public void setOnGetGSAListener(OnGetGSAListener onGetGSAListener) {
		if (mCommand != null) {
			mCommand.setOnGetGSAListener(onGetGSAListener);
			this.onGetGSAListener = onGetGSAListener;			
		}
	}	
	public void setOnGetGSTListener(OnGetGSTListener onGetGSTListener) {
		if (mCommand != null) {
			mCommand.setOnGetGSTListener(onGetGSTListener);
			this.onGetGSTListener = onGetGSTListener;
		}
	}	
	/**
	 * The plain listener is kept in mGpsConnectedListener for the success notice, while
	 * ConnectPerformer gets a DelayListener wrapper. Each call creates a new wrapper with its own
	 * 2000 ms timer.
	 */
	public void setOnGpsConnectedListener(OnGpsConnectedListener Listener) {
		mGpsConnectedListener = Listener;
		mConnectPerformer.addOnGpsConnectedListener(new DelayListener(Listener));
	}	
	/**
	 * Hands each received chunk to the command parser and restarts the idle clock.
	 */
	static class ByteReceiveListener implements OnReceiveListener {
		final GeneralBluetooth bluetooth;
		ByteReceiveListener(GeneralBluetooth bluetooth) {
			this.bluetooth = bluetooth;
		}
		@Override
		public void onReceive(int arg0, byte[] arg1, int arg2) {
			bluetooth.mLastUpdateTime = SystemClock.uptimeMillis();
			bluetooth.onReceive(arg0, arg1, arg2);
		}
	}
	/**
	 * hasRunnning turns true WAIT_DATA_TIME (2000 ms) after construction. After that point
	 * OnGpsConnected no longer starts the read watchdog. isConnected is set inside the queued task,
	 * so the setup runs once per instance after that task has run.
	 */
	class DelayListener extends AbandonObject implements OnGpsConnectedListener{
		OnGpsConnectedListener mListener;
		boolean isConnected = false, hasRunnning = false;
		Timer mTimer;
		public DelayListener(OnGpsConnectedListener listener){
			this.mListener = listener;
			mTimer = new Timer();
			TimerTask mTimerTask = new TimerTask() {
				@Override
				public void run() {
					hasRunnning = true;
				}
			};
			mTimer.schedule(mTimerTask,WAIT_DATA_TIME);
		}
		@Override
		public void OnGpsConnected(boolean connected) {
			// A failed open is passed straight on; a link that opened starts the setup below.
			if (!connected){
				if (mListener != null)
					mListener.OnGpsConnected(false);
			} else if (!isConnected){
				// Setup runs as a TaskManager task, not on the thread that delivered the connect
				// event. Success reaches mGpsConnectedListener through mHandler, while the failure
				// above goes straight to the wrapped listener.
				TaskManager.getInstance().postDelayed(new Runnable() {					
					@Override
					public void run() {
						// Only the post depends on this check; the statements below run every
						// time, whatever their indentation.
						if (mGpsConnectedListener != null)
							mHandler.post(new GpsConnectedNotice(mGpsConnectedListener));
							// gpsConnected must be true before setRover and the later sendCommand,
							// because both drop writes while it is false.
							gpsConnected = isConnected = true;
							isSuccess = false;
							cmdRespond = false;							
							mCommand.autoSetValue();
							addLastListener();
							setRover();
							byte[] cmd_setMainframe = mCommand.readMainframe();
							// The watchdog measures silence from here until the first received
							// chunk, so this baseline is set before the byte listener is
							// registered and before the read command is sent.
							mLastUpdateTime = SystemClock.uptimeMillis();							
							mByteListener = new OnReceiveListener() {								
								@Override
								public void onReceive(int arg0, byte[] arg1, int arg2) {
									mLastUpdateTime = SystemClock.uptimeMillis();
									GeneralBluetooth.this.onReceive(arg0, arg1, arg2);
								}
							};
							// Each chunk updates mLastUpdateTime before it is parsed, which
							// restarts the watchdog's silence window.
							setByteReceiveListener(mByteListener);
							
							if (cmdRespond == false && hasRunnning == false){
									TaskManager.getInstance().postDelayed(new Runnable() {										
										@Override
										public void run() {
											long delay = (SystemClock.uptimeMillis()-mLastUpdateTime);										
											// Spins without sleeping until cmdRespond turns true
											// or no bytes have arrived for mTimeDelay. For
											// example, with mTimeDelay at 3000, chunks every 1000
											// ms keep it waiting; if the last chunk arrives at
											// uptime 10000, it stops once uptime reaches 13000.
											while(cmdRespond == false && delay < mTimeDelay){
												delay = (SystemClock.uptimeMillis()-mLastUpdateTime);		
												if (delay >= mTimeDelay)
													break;
											}
											// Only a missing response is reported here, and only
											// as false.
											if(!cmdRespond){
												isReadMainframe = false;							
												if (onReadMainframeListener != null)
														onReadMainframeListener.OnReadMainframe(isReadMainframe);

											}
										}
									}, 0);
									}
							
							// Sent last, after mByteListener is in place, so the reply reaches the
							// parser through that listener.
							sendCommand(cmd_setMainframe);	
					}
				}, 0);
			}
		}
		/**
		 * Cancels the 2000 ms timer; if this runs before the timer fires, hasRunnning stays false.
		 */
		public void destroy() {
			if (mTimer != null){
				mTimer.cancel();
				mTimer = null;
			}
		}
	}
	OnReadMainframeListener onReadMainframeListener;
	public void setOnReadMainframeListener(OnReadMainframeListener Listener) {
		this.onReadMainframeListener = Listener;
	}
	public void setOnServerConnectedStatusListener(OnServerConnectedStatusListener onServerStatusListener){
		this.onServerStatusListener = onServerStatusListener;
	}
	public void setOnSetStationListener(OnSetStationListener Listener){
		mOnSetStationListener = Listener;		
	}
	/**
	 * Rover mode over a network link with work mode 1, data link 1 and serverType 0. The user,
	 * password and mountpoint go only to RoverFixCasterCallback, not into setMainframe.
	 */
	public void setRoverCORS(String ip,int port,String user, String password, String mountpoint){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		mWorkMode = 1;
		mDataLink = 1;  
		serverType = 0;
		if (mCommand != null) {
			byte[] cmd_setMainframe = mCommand.setMainframe(mWorkMode, mDataLink);
			isSuccess = false;
			isSuccess = sendCommand(cmd_setMainframe);
			if (!isSuccess && mOnSetStationListener != null)
				mOnSetStationListener.OnSetStation(isSuccess);
			RoverFixCasterCallback callback = 
					new RoverFixCasterCallback(this, ip, port, user, password, mountpoint);
			mCommand.setWriteCmdCallback(callback);
		}
	}
	/**
	 * Unlike the non-HPC setters, this one sends no setMainframe itself and leaves mWorkMode and
	 * mDataLink unchanged. It reuses mHpcDiffHelp after stopping it, or fetches it when null, then
	 * starts the HPC connection and registers a status listener and a write callback.
	 */
	public void setRoverHpcCORS(String ip, int port, final String user, String password, String mountpoint){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		else 
			mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
		mHpcDiffHelp.startConnectHPC(HpcDiffHelp.ServerType.CORS, ip, port, user, password, mountpoint);
		// Forwards every status and, on 200, sends setMainframe(1, 4) for the write callback below.
		mHpcDiffHelp.setOnServerConnectedStatusListener(new MainframeStatusListener2(this));
		CasterConfigCallback callback = 
				new CasterConfigCallback(this, ip, port, user, password, mountpoint);
		mCommand.setWriteCmdCallback(callback);
	}
	/**
	 * Takes the server address, port, credentials and node from the parser's CommandStructure
	 * instead of from arguments.
	 */
	public void setRoverHpcQx(){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		else 
			mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
		mHpcDiffHelp.startConnectHPC(HpcDiffHelp.ServerType.QX, mCommand.getCommandStructure().getIP(),
				mCommand.getCommandStructure().getPort(),
				mCommand.getCommandStructure().getUser(), 
				mCommand.getCommandStructure().getPwd(),
				mCommand.getCommandStructure().getNode());
		// Forwards every status and, on 200, sends setMainframe(1, 4) for the write callback below.
		mHpcDiffHelp.setOnServerConnectedStatusListener(new LoggingStatusListener(this));
		StationWriteCallback callback = 
				new StationWriteCallback(this);
		mCommand.setWriteCmdCallback(callback);
	}
	/**
	 * Works like the overload without arguments, but uses a caller-supplied address and
	 * credentials; the port is passed as a String and no node is given.
	 */
	public void setRoverHpcQx(String IP, String port, String user, String pwd){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		else 
			mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
		mHpcDiffHelp.startConnectHPC(HpcDiffHelp.ServerType.QX, IP, port, user, pwd);
		// Forwards every status and, on 200, sends setMainframe(1, 4) for the write callback below.
		mHpcDiffHelp.setOnServerConnectedStatusListener(new MainframeStatusListener(this));
		StoredCasterCallback callback = 
				new StoredCasterCallback(this);
		mCommand.setWriteCmdCallback(callback);
	}
	/**
	 * The receiver serial number from CommandStructure goes in the user position, and key goes in
	 * the password position.
	 */
	public void setRoverHpcZHD(String IP, int port, String key){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		else 
			mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
		mHpcDiffHelp.startConnectHPC(HpcDiffHelp.ServerType.ZHD, IP, port, mCommand.getCommandStructure().getSn(),key);
		// Forwards every status and, on 200, sends setMainframe(1, 4) for the write callback below.
		mHpcDiffHelp.setOnServerConnectedStatusListener(new MainframeRoverStatusListener(this));
		CasterIpPortCallback callback = 
				new CasterIpPortCallback(this,IP,port);
		mCommand.setWriteCmdCallback(callback);
	}
	/**
	 * Rover mode with data link 2; only this instance is given to RoverFixMainframeCallback.
	 */
	public void setRoverOutLink(){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		mWorkMode = 1;
		mDataLink = 2;  
		if (mCommand != null) {
			byte[] cmd_setMainframe = mCommand.setMainframe(mWorkMode, mDataLink);
			isSuccess = false;
			isSuccess = sendCommand(cmd_setMainframe);
			if (!isSuccess && mOnSetStationListener != null)
				mOnSetStationListener.OnSetStation(isSuccess);
			RoverFixMainframeCallback callback = 
					new RoverFixMainframeCallback(this);
			mCommand.setWriteCmdCallback(callback);
		}
	}
	/**
	 * Rover mode with data link 1 and serverType 2; no address is passed, and the callback gets
	 * only this instance.
	 */
	public void setRoverQx(){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		mWorkMode = 1;
		mDataLink = 1;  
		serverType  = 2;
		if (mCommand != null) {
			byte[] cmd_setMainframe = mCommand.setMainframe(mWorkMode, mDataLink);
			isSuccess = false;
			isSuccess = sendCommand(cmd_setMainframe);
			if (!isSuccess && mOnSetStationListener != null)
				mOnSetStationListener.OnSetStation(isSuccess);
			RoverFixCallback callback = 
					new RoverFixCallback(this);
			mCommand.setWriteCmdCallback(callback);
		}
	}
	/**
	 * mBaseID is stored on the instance, which is the only thing StationNumberCallback receives.
	 */
	public void setRoverUHF(String BaseID){
		if (mHpcDiffHelp != null)
			mHpcDiffHelp.stop();
		mWorkMode = 1;
		mDataLink = 0;  
		mBaseID = BaseID;
		if (mCommand != null) {
			byte[] cmd_setMainframe = mCommand.setMainframe(mWorkMode, mDataLink);
			isSuccess = false;
			isSuccess = sendCommand(cmd_setMainframe);
			if (!isSuccess && mOnSetStationListener != null)
				mOnSetStationListener.OnSetStation(isSuccess);
			StationNumberCallback callback = 
					new StationNumberCallback(this);
			mCommand.setWriteCmdCallback(callback);
		}
	}
	/**
	 * Takes milliseconds; for example, 5000 makes a later watchdog wait for 5 s of silence.
	 */
	public void setTimeOut(int milliseconds){
		if (mTimeDelay!=milliseconds){
			mTimeDelay = milliseconds;		
		}
	}
	/**
	 * Timer is in seconds because PowerCheckManager multiplies it by 1000 to get the period. It
	 * takes effect only when this call creates the manager, since later getInstance calls keep the
	 * first value. A null handler starts nothing.
	 */
	public void startPowerCheck(IPowerCheck handler,int Timer){			
		if (handler != null){
			PowerCheckManager.getInstance(mContext, Timer).addHandler(handler);
			PowerCheckManager.getInstance(mContext, Timer).start();
		}
	}
	/**
	 * Passing 0 does not change the interval of an existing manager; this only clears the handlers
	 * and stops the timer, which start can create again.
	 */
	public void stopPowerCheck(){
		PowerCheckManager.getInstance(mContext, 0).removeAllHandler();
		PowerCheckManager.getInstance(mContext, 0).stop();		
	}	
}
