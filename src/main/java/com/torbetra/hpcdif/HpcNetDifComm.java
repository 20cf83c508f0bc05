/*
 * Connects to a differential-correction server over TCP or UDP, logs in, then sends position or
 * correction data and reads replies. reconnect drives the sequence: open prepares the socket, then
 * logIn sends credentials through sendNamePassword. For UDP, logIn also closes that socket with
 * cutConnect and opens a new one with udpConnect to the port the server returned. Over TCP the
 * login is an HTTP-style GET (rover) or POST (base) with Basic authorization; over UDP every
 * message is a binary frame from getHexCmd whose layout depends on mCommandVersion learned at
 * login. Two states are reported separately: the connection stage in mState, to connecting
 * listeners, and the account status in mStatus, to one change listener, refreshed every 30 seconds
 * while online.
 */
package com.torbetra.hpcdif;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.torbetra.bluetooth.NetWorkComm;
import com.torbetra.util.ArrayUtils;
import com.torbetra.util.ByteConverter;
import com.torbetra.util.CommonUtils2;
import com.torbetra.util.LogWriter;
import com.torbetra.util.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HpcNetDifComm extends NetWorkComm 
{	
	/**
	 * Set by the constructor; decides every TCP/UDP branch below.
	 */
	private NetWorkComm.ProtocolType mProtocolType = NetWorkComm.ProtocolType.TCP;
	/**
	 * Expected as "user:password". TCP sends it Base64-encoded as Basic authorization; the UDP
	 * paths split it on ':' and parse both halves as ints, used as the ID and base ID fields of
	 * every frame.
	 */
	private String mUserAndPassword = "";//账号与密码
	/**
	 * Over TCP it is the request path after the slash, and the value #007 makes logIn succeed
	 * without sending anything; over UDP it is parsed as an int and passed as the CORS argument of
	 * getHexCmd.
	 */
	private String mCorsNode = "";//CORS节点    (帐号组)
	/**
	 * Port for the connected UDP socket opened by udpConnect; 9000 until a GL reply during login
	 * supplies another.
	 */
	private int mUdpPort = 9000;
	private ConnectServerState mState = ConnectServerState.NONE;
	private List<OnServerConnectingListener> mConnectingListeners = new ArrayList<OnServerConnectingListener>();
	/**
	 * Picks GET or POST over TCP and the GL payload byte 1 or 0 over UDP.
	 */
	private boolean mIsRover = true;                 //是否是移动站
	/**
	 * Set by setGroupType; changes how getHexCmd packs the base ID bytes 7..10.
	 */
	private boolean mGroupByBaseSN = false;     // 是否已基准站SN作为分组方式
	/**
	 * Version written into every UDP frame and compared with 310 to pick the frame layout;
	 * replaced by the version in the GL reply, or reset to 310 when the reply is the shorter form.
	 */
	protected int mCommandVersion = 310;
	
    private Context mContext;
	private DatagramSocket mUdpSocket;
	/**
	 * Receive timeout for every UDP receive, so each login or heartbeat round lasts at most 300 ms
	 * plus 5 s.
	 */
	public static final int UDP_TIMEOUT = 5000;    		// UDP 超时时长
	/**
	 * Sent once by udpConnect inside a GM frame, right after the new socket connects.
	 */
	public static final String GGA_MSG="$GPGGA,031910.00,2308.3445,N,11320.1198,E,1,11,0.8,62.4,M,-6.5,M,,*4F\r\n";// 固定的GGA语句
	/**
	 * Time of the last mStatus change, reported by notifyServerConnectionChange.
	 */
	private Date mChangeTime = new Date();
	private OnServerConnectionChangedListener mOnServerChangedListener;
	/**
	 * Exists only while mStatus is online.
	 */
	private Timer mNotifyTimer;
	/**
	 * 不确定。
	 */
	public static final int STATUS_UNKNOWN = 255;     
	/**
	 * 账号在线可以使用。
	 */
	public static final int STATUS_ONLINE = 0;
	/**
	 * 异常。
	 */
	public static final int STATUS_EXCEPTION = 1;
	/**
	 * 账号离线，无法使用。
	 */
	public static final int STATUS_OFFLINE = 2;
	
	/**
	 * Starts as unknown, so the first change to any other status notifies the listener.
	 */
	private int mStatus = STATUS_UNKNOWN;
	
	public HpcNetDifComm(Context context, String ip, int port, ProtocolType protocolType, boolean isRover) {
		super(ip, port);
		this.mContext = context;
		this.mProtocolType = protocolType;
		this.mIsRover = isRover;
	}
	
	public void setUserAndPassword(String userAndPassword) {
		this.mUserAndPassword = userAndPassword;
	}

	public void setCorsNode(String node) {
		this.mCorsNode = node;
	}
	
	/**
	 * Duplicates are ignored, so a listener is not called twice for one stage change.
	 */
	public void addOnConnectingListener(OnServerConnectingListener onConnectingListener) {
		if (!this.mConnectingListeners.contains(onConnectingListener)) {
			this.mConnectingListeners.add(onConnectingListener);
		}
	}
	
	public void removeOnConnectingListener(OnServerConnectingListener onConnectingListener) {
		this.mConnectingListeners.remove(onConnectingListener);
	}
	
	final void notifyServerConnectionChange() {
		
		// changeTime is when mStatus last changed and currTime is now, so timer calls repeat the
		// same changeTime with a moving currTime.
		String changeTime = CommonUtils2.formatDate("yyyy/MM/dd HH:mm:ss.SSS", mChangeTime);
		String currTime = CommonUtils2.formatDate("yyyy/MM/dd HH:mm:ss.SSS", new Date());
		int optType = NetworkUtils.getOperatorType(mContext);
		// Network names map to 2G→0, 3G→1, 4G→2, WIFI→3; any other name, including no network, is
		// reported as 0xff.
		final int NONE = 0xff;
		int networkType = NONE; //无网络
		String networkTypeString = NetworkUtils.getNetworkTypeName(mContext);
		if (networkTypeString.equals("2G")) {
			networkType = 0;
		} else if (networkTypeString.equals("3G")) {
			networkType = 1;
		} else if (networkTypeString.equals("4G")) {
			networkType = 2;
		} else if (networkTypeString.equals("WIFI")) {
			networkType = 3;
		}
		if (mOnServerChangedListener != null) {
			mOnServerChangedListener.onChange(mStatus, changeTime, currTime, optType, networkType);
		}
	}
	
	
	/**
	 * 与服务器连接并登录失败则返回false，成功则返回true
	 * @return
	 */
	@Override
	public boolean reconnect() {
		// Marks the account as in exception before trying, which cancels the refresh timer and
		// notifies the listener.
		this.setRefServerStatus(STATUS_EXCEPTION);
		boolean isSuccess = false;
		int i = 0;
		try {
			
			// Up to three open attempts (i = 0, 1, 2), each after a 200 ms pause; an interrupt
			// during a pause restores the flag and gives up.
			while(i <=2 && !isSuccess) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
				i++;
				isSuccess = this.open();
			} 
		} catch (Exception e) {
			return false;
		}
		if (!isSuccess) {
			LogWriter.writeLog(mContext, "Fail to connect the server.", false);
			return false;
		} else {
			LogWriter.writeLog(mContext, "Succeed to connect the server.", false);
			if (logIn()) {
				LogWriter.writeLog(mContext, "Succeed to log in.", false);
				return true;
			} else {
				// Login failed on an open link: drop it so the next reconnect starts from a fresh
				// socket.
				if (isOpen()) {
					this.cutConnect();
				}
				LogWriter.writeLog(mContext, "Fail to log in.", false);
				return false;
			}
		}
	}
	
	@Override
	public boolean open() {
		
		if (mProtocolType == ProtocolType.TCP) {
			super.open();
		} else if (mProtocolType == ProtocolType.UDP){
			try{
				// UDP: any earlier socket is replaced by an unconnected one with a 5 s timeout;
				// nothing is sent here, so open only means the device reports a network
				// connection.
				if (mUdpSocket != null) {
					mUdpSocket.close();
				}
				mUdpSocket = new DatagramSocket(); 
				mUdpSocket.setSoTimeout(UDP_TIMEOUT);
				mIsOpen = NetworkUtils.isNetworkConnected(mContext);
			} catch(Exception e) {
				mIsOpen = false;
				e.printStackTrace();
			}
		}
		
		if (this.mIsOpen) {
			this.setStatus(ConnectServerState.SERVER_CONN);
		} else {
			this.setStatus(ConnectServerState.PRE_SERVER_CONN);
		}
		
		return mIsOpen;
	}
	
	public boolean logIn() {
		
		boolean result = false;
		
		// Releases a lock held from an earlier login before this attempt; the UDP branch may
		// acquire it again.
		if (this.mLock != null) {
			try {
				this.mLock.release();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		if (mProtocolType == ProtocolType.TCP) {
			if (mCorsNode.equals("#007")){
				result = true;
			}else{
				result = sendNamePassword();
			}
		} else if (mProtocolType == ProtocolType.UDP) {
			// When the network type reports 1, a Wi-Fi multicast lock is created once and acquired
			// for the UDP session.
			if (NetworkUtils.getNetworkType(this.mContext) == 1) {
				if (mLock == null) {
					WifiManager wm = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
					mLock = wm.createMulticastLock("test wifi");
				}
				mLock.acquire();
			}
			// Order matters: the GL exchange runs on the socket made by open and learns mUdpPort
			// and mCommandVersion; cutConnect then closes that socket and udpConnect opens one
			// connected to the learned port. Evaluation stops at the first failure.
			result = sendNamePassword() && cutConnect() && udpConnect();
			if (!result) {
				if (mLock != null) {
					try {
						this.mLock.release();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// Only success changes stage and status; on failure reconnect has already set the
		// exception status.
		if (result) {
			this.setStatus(ConnectServerState.LOG_IN);
			this.setRefServerStatus(STATUS_ONLINE);
		}
		
		return result;
	}
	
	@Override
	public void close() {
		
		this.cutConnect();
		
		if (mLock != null) {
			try {
				this.mLock.release();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		// The stage after closing depends only on whether the device still has a network.
		if (NetworkUtils.isNetworkConnected(this.mContext))
			this.setStatus(ConnectServerState.NETWROK_ENABLED);
		else
			this.setStatus(ConnectServerState.NONE);
		
		this.setRefServerStatus(STATUS_OFFLINE);
	}
	
	private boolean sendNamePassword() {
		
		// Needs an open link; for UDP that is the socket made by open.
		if (!this.isOpen()) {
			return false;
		}
		
		boolean result = false;
		String request = null;
		try {
			if (this.mProtocolType == ProtocolType.TCP) {
				String userAndPassword = this.toBase64(this.mUserAndPassword);
				// Both requests carry the same headers; the blank line ends the request.
				if (mIsRover) {
					request = "GET /" + mCorsNode + " HTTP/1.1\r\n";
					request += "User-Agent: NTRIP ZHDGPS\r\n";
					request += "Accept: */*\r\nConnection: close\r\n";
					request += "Authorization: Basic " + userAndPassword + "\r\n";
					request += "\r\n";
				} else {
					request = "POST /" + mCorsNode + " HTTP/1.1\r\n";
					request += "User-Agent: NTRIP ZHDGPS\r\n";
					request += "Accept: */*\r\nConnection: close\r\n";
					request += "Authorization: Basic " + userAndPassword + "\r\n";
					request += "\r\n";
				}
				
				
				byte[] bytes = null;
				int available = this.getInputStream().available();
				
				this.write(request);
				
				boolean resend = false;
				int resendCount = 1;
				// Polls for up to 15 s; after the first 15 s the buffer is cleared and the request
				// is sent once more, and after a second 15 s without a verdict the loop ends with
				// false.
				long currentTime = System.currentTimeMillis();
				ArrayList<Byte> data = new ArrayList<Byte>(1024);
				while(true) {
					if ((System.currentTimeMillis() - currentTime) > 15000) { //15 seconds
						if (resendCount < 2) {
							data.clear();
							resend = true;
							currentTime = System.currentTimeMillis();
							resendCount++;
						} else {
							break;
						}
					}
					if (resend) {
						this.write(request);
						resend = false;
					}
					available = this.getInputStream().available();
					if (available > 0) {
						bytes = new byte[available];
						this.read(bytes);
						ArrayUtils.appendAll(data, bytes);
						// All bytes received so far are decoded on every pass, so a status line
						// split across reads is still found. "ICY 200 OK" means accepted, any
						// "401" means rejected; other replies keep waiting.
						String response = new String(ArrayUtils.toByteArray(data), "US-ASCII");
						if (response.indexOf("ICY 200 OK") >= 0) {
							result = true;
							break;
						} else if (response.indexOf("401") >= 0) {
							result = false;
							break;
						}
					}
				} 
				
			} else if (this.mProtocolType == ProtocolType.UDP) {
				//$G L STX ID BID CID LEN Note1 Checksum1 Note2 Checksum2
				byte[] byteBuffer = null;
				try {
					String userName = mUserAndPassword.split(":")[0];
					String password = mUserAndPassword.split(":")[1];
					// Single payload byte: 1 for a rover, 0 for a base.
					byteBuffer = new byte[1];
					if (this.mIsRover) {
						byteBuffer[0] = (byte) 1;
					} else {
						byteBuffer[0] = (byte) 0;
					}
					
					// The first GL frame always uses version 320, the longer layout with a
					// two-byte length.
					byte[] cmdBuffer = this.getHexCmd("GL", byteBuffer, 1, CommonUtils2.parseIntSafe(userName), CommonUtils2.parseIntSafe(password), CommonUtils2.parseIntSafe(mCorsNode), (short)320);
					
					InetAddress inet = InetAddress.getByName(this.mHost);
					DatagramPacket sp = new DatagramPacket(cmdBuffer, cmdBuffer.length, inet, this.mPort);
					
					byte[] buf=new byte[1024];
					DatagramPacket rp = new DatagramPacket(buf,buf.length, inet, this.mPort);
					int count = 0;
					// Up to three send/receive rounds; a timeout or a reply without "$GL" costs
					// one round.
					while(count < 3 && !result){
						mUdpSocket.send(sp);
						Thread.sleep(300);
						try{							
							mUdpSocket.receive(rp);
							// At least 19 bytes must remain from the marker, so the shorter form
							// can read i+17 and i+18.
							for (int i = 0; i < rp.getLength(); i++) {
								if (rp.getLength()-i <= 18) {
									break;
								}
								if (rp.getData()[i] == 0x24 && rp.getData()[i+1] == 0x47 && rp.getData()[i+2] == 0x4c) {
									// With 20 or more bytes from the marker, version is big-endian
									// at i+15..i+16 and port at i+18..i+19; e.g. 0x01 0x40 gives
									// version 320 and 0x23 0x28 gives port 9000. i+15 is where
									// getHexCmd puts the version in the longer layout.
									if(rp.getLength()-i>=20){
										this.mCommandVersion = (rp.getData()[i+16]&0xFF) + ((rp.getData()[i+15]&0xFF)*256);//获取返回版本
										mUdpPort = (rp.getData()[i+19]&0xFF) + ((rp.getData()[i+18]&0xFF)*256);//返回版本后，port固定在新报文[19][20]位
									}else{
										this.mCommandVersion = 310;
										mUdpPort = (rp.getData()[i+18]&0xFF) + ((rp.getData()[i+17]&0xFF)*256);//非新版本返回，port仍在之前位置[18][19]
									}
									result = true;
									break;
								}
							}
							if (!result) {
								count++;
							}
						}catch (Exception e){
							count++;
							e.printStackTrace();
						}
					}
					
					
					// A server answering below 320 gets a second GL in its own version and layout;
					// result is false again until a reply arrives, and only its port (i+17..i+18)
					// is kept.
					if(result && this.mCommandVersion<320){//第二次同步返回
						result=false;
						cmdBuffer = this.getHexCmd("GL", byteBuffer, 1, CommonUtils2.parseIntSafe(userName), CommonUtils2.parseIntSafe(password), CommonUtils2.parseIntSafe(mCorsNode), (short)mCommandVersion);
						InetAddress inet2 = InetAddress.getByName(this.mHost);
						DatagramPacket sp2 = new DatagramPacket(cmdBuffer, cmdBuffer.length, inet2, this.mPort);
						
						byte[] buf2=new byte[1024];
						DatagramPacket rp2 = new DatagramPacket(buf2,buf2.length, inet2, this.mPort);
						int count2 = 0;
						while(count2 < 3){
							mUdpSocket.send(sp2);
							Thread.sleep(300);
							try{
								mUdpSocket.receive(rp2);
								for (int i = 0; i < rp2.getLength(); i++){
									if (rp2.getLength()-i <= 18) {
										break;
									}
									if (rp2.getData()[i] == 0x24 && rp2.getData()[i+1] == 0x47 && rp2.getData()[i+2] == 0x4c) {
										mUdpPort = (rp2.getData()[i+18]&0xFF) + ((rp2.getData()[i+17]&0xFF)*256);
										result = true;
										break;
									}
								}
								if (result) {
									break;
								}
								count2++;
							}catch (Exception e){
								count2++;
								e.printStackTrace();
							}
							
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	protected boolean cutConnect() {
		boolean result=false;
		
		// Returns true when the link ends up closed: for UDP the socket is dropped and mIsOpen
		// cleared; for TCP mIsOpen after the superclass close decides.
		if (this.mProtocolType == ProtocolType.TCP) {
			super.close();
		} else if (this.mProtocolType == ProtocolType.UDP){
			if (mUdpSocket != null) {
				try {
					mUdpSocket.disconnect();
					mUdpSocket.close();
					mUdpSocket = null;
					this.mIsOpen = false;					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		} 
		
		
		if (!this.mIsOpen) {
			result=true;
		}else{
			result=false;
		}
		
		return result;
	}
	
	private String toBase64(String input)  {
		String result = "";
		try {
			// NO_WRAP keeps the text on one line, as the single Authorization header needs; an
			// empty string results if encoding fails.
			result = Base64.encodeToString(input.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void sendGGA(byte[] data) {
		
		try {
			// TCP appends CR LF to the sentence; UDP wraps it in a GM frame instead.
			if (this.mProtocolType == ProtocolType.TCP) {
				byte[] ends = "\r\n".getBytes("US-ASCII");
				byte[] newArray = Arrays.copyOf(data, data.length + ends.length);
				System.arraycopy(ends, 0, newArray, newArray.length - ends.length, ends.length);
				this.write(newArray, 0, newArray.length);
			} else {
				this.sendGM(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void sendGM(byte[] data)  throws IOException {
		String userName = mUserAndPassword.split(":")[0];
		String password = mUserAndPassword.split(":")[1];
		byte[] byteBuffer = this.getHexCmd("GM", data, data.length, CommonUtils2.parseIntSafe(userName), CommonUtils2.parseIntSafe(password), CommonUtils2.parseIntSafe(mCorsNode), (short)this.mCommandVersion);
		// The packet has no address, so it goes to the peer the socket was connected to in
		// udpConnect; on the unconnected socket from open, DatagramSocket.send would throw.
		DatagramPacket sp = new DatagramPacket(byteBuffer, byteBuffer.length);
		mUdpSocket.send(sp);
	}
	
	public NetWorkComm.ProtocolType getProtocolType() {
		return this.mProtocolType;
	}
	
	public boolean sendDiffData(byte[] data) {
		
		if (!this.isOpen()) {
			return false;
		}
		
		boolean result = false;
		
		if (this.mProtocolType == ProtocolType.TCP) {
			try {
				byte[] ends = "\r\n".getBytes("US-ASCII");
				byte[] newArray = Arrays.copyOf(data, data.length + ends.length);
				System.arraycopy(ends, 0, newArray, newArray.length - ends.length, ends.length);
				
				this.write(newArray, 0, newArray.length);
				result = true;
			} catch(Exception e) {
			}
		} else {
			
			try {
				String userName = mUserAndPassword.split(":")[0];
				String password = mUserAndPassword.split(":")[1];
				byte[] byteBuffer = null;
				 // UDP data is cut into 239-byte frames: 500 bytes gives ceil(500/239) = 3 frames
				 // of 239, 239 and 22; 478 gives two full frames, a remainder of 0 counting as
				 // 239. Empty data sends nothing and still returns true.
				 int count = (int) Math.ceil((double) data.length / 239d);
				 for (int i = 0; i < count; i ++) {
					 byteBuffer = i == count -1 ? new byte[data.length % 239 == 0 ? 239 : data.length % 239] : new byte[239];
					 System.arraycopy(data, i * 239, byteBuffer, 0, byteBuffer.length);
					byteBuffer = this.getHexCmd("GM", byteBuffer, byteBuffer.length, CommonUtils2.parseIntSafe(userName), CommonUtils2.parseIntSafe(password), CommonUtils2.parseIntSafe(mCorsNode), (short)this.mCommandVersion);
					DatagramPacket sp = new DatagramPacket(byteBuffer, byteBuffer.length);
					mUdpSocket.send(sp);
				 }
				
				result = true;
			} catch(Exception e) {
			}
		}
		return result;
	}
	
	public HpcNetDifComm.ConnectServerState getState() {
		return mState;
	}
	
	protected void setStatus(HpcNetDifComm.ConnectServerState state) {
		// Listeners run only on a real change, synchronously on the caller's thread.
		if (this.mState != state) {
			this.mState = state;
			for(OnServerConnectingListener listener : mConnectingListeners) {
				listener.OnServerConnecting(state);
			}
		}
	}
	
	public int sendHeartBeat() {
		//$G H STX ID BID CID LEN Note Checksum Note Checksum
		if(this.isOpen()) {
			boolean result = false;
			int p = 0;
			try {
				String userName = mUserAndPassword.split(":")[0];
				String password = mUserAndPassword.split(":")[1];
				byte[] byteBuffer = new byte[0];
				// dataLen 1 with an empty array makes getHexCmd add one zero payload byte after
				// the version.
				byteBuffer = this.getHexCmd("GH", byteBuffer, 1, CommonUtils2.parseIntSafe(userName), CommonUtils2.parseIntSafe(password), CommonUtils2.parseIntSafe(mCorsNode), (short)this.mCommandVersion);
				InetAddress.getByName(this.mHost);
				DatagramPacket sp = new DatagramPacket(byteBuffer, byteBuffer.length);
				
				byte[] buf=new byte[1024];
				DatagramPacket rp = new DatagramPacket(buf,buf.length);
				int count = 0;
				while(count < 3 && !result){
					mUdpSocket.send(sp);
					Thread.sleep(300);
					try{
						mUdpSocket.receive(rp);
						for (int i = 0; i < rp.getLength(); i++) {
							if (rp.getData()[i] == 0x24 && rp.getData()[i+1] == 0x47 && rp.getData()[i+2] == 0x48) {
								result = true;
								break;
							}
						}
						if (result) {
							break;
						}
						count++;
					}catch (Exception e){
						count++;
					}
					
				}
				
				// Port parsing rescans the last received packet: above 310 it reads i+18..i+19 and
				// needs 20 bytes from the marker; otherwise it reads i+17..i+18 and also needs
				// byte i+11, the shorter layout's length field, to be at least 5.
				if(this.mCommandVersion>310){
					for (int i = 0; i < rp.getLength(); i++) {
						if (rp.getLength()-i <= 19) {//最后一个场景i索引为最大可使用的下标，至少还需有2个字节可供使用
							break;
						}
						if (rp.getData()[i] == 0x24 && rp.getData()[i+1] == 0x47 && rp.getData()[i+2] == 0x48) {
							return (rp.getData()[i+19]&0xFF) + ((rp.getData()[i+18]&0xFF)*256);
						}
					}
				}else{
					for (int i = 0; i < rp.getLength(); i++) {
						if (rp.getLength()-i <= 18) {//最后一个场景i索引为最大可使用的下标，至少还需有2个字节可供使用
							break;
						}
						if (rp.getData()[i] == 0x24 && rp.getData()[i+1] == 0x47 && rp.getData()[i+2] == 0x48 && (rp.getData()[i+11]&0xFF) >= 5) {
							return (rp.getData()[i+18]&0xFF) + ((rp.getData()[i+17]&0xFF)*256);
						}
					}
				}
				// 未解析到端口时，以是否收到心跳回复为结果
				p = result ? 1 : 0;
			} catch (Exception e) {
				LogWriter.logException(mContext, e);
			}
			return p ;
		}
		return 0;
	}

	public int receiveGprsData(byte[] buffer) {
		
		// -2 when closed or on a UDP I/O error, 0 on a UDP receive timeout, otherwise the TCP read
		// result or datagram length.
		int result = -2;
		
		if (!this.isOpen()) {
			return result;
		}
		
		if (this.mProtocolType == ProtocolType.TCP) {
			result = this.read(buffer);
		} else {
			DatagramPacket rp = new DatagramPacket(buffer,buffer.length);
			try {				
				mUdpSocket.receive(rp);
				result = rp.getLength();
			} catch (SocketTimeoutException e) {
				result = 0;
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
				
		}
		
		return result;
	}
	
	//data：要计算的数组  intStart：原数组指定位置的开始值  intlen：要截取数据的长度
	private byte checkXOR(byte[] data,int intStart,int intlen){
		// XOR of data[intStart] through data[intStart+intlen-1]; a zero length gives 0.
		int l=0x00; 
		for(int i=intStart;i < intStart+intlen;i++){
			l = l ^ data[i];//亦或计算
		} 
		return (byte)l; 
	}
	
	
	/*
	 * cmd:两个字符的命令（GL、GH、GM）。  data:要发送的数据。  dataLen:数据长度，小于0时只组包头。
	 */
	private byte[] getHexCmd(String cmd,byte[] data,int dataLen,int UserID,int BaseID,int CORS,short upl)
	{
		// Frame by offset: '$' and two command chars at 0..2, user ID 3..6, base ID 7..10. Above
		// 310: two-byte length 11..12, header XOR 13, payload XOR 14, payload from 15. Otherwise:
		// one-byte length 11, header XOR 12, payload XOR 13, payload from 14. The payload is the
		// two-byte version plus command data, and CR LF ends the frame.
		byte[] realData = null;
		byte[] head = null;
		// GL with version 320 and dataLen 1 gives 1 + 17 + 2 = 20 bytes; with 310 it gives 19.
		if(dataLen>=0){	
			if(upl>310){ //UPL>0.3.1.0
				head = new byte[16];
				realData = new byte[dataLen+17+2];
			}
			else{
				head = new byte[15];
				realData = new byte[dataLen+16+2];
			}
		}
		else{
			if(upl>310){ //UPL>0.3.1.0
				head = new byte[16];
			}
			else
				head = new byte[15];
		}
		//head ID BID CID LEN Checksum
		head[0] = 0x24; //$
		head[1] = (byte)cmd.charAt(0);// G
		head[2] = (byte)cmd.charAt(1);
		byte[] idBytes = null;
		// A zero user ID leaves bytes 3..6 zero. Each multi-byte field is reversed after
		// ByteConverter before copying.
		if (UserID != 0) {
			idBytes = ByteConverter.intToBytes(UserID);
			ByteConverter.reverse(idBytes);
			System.arraycopy(idBytes, 0, head, 3, idBytes.length);
		}
		
		byte[] bhamByte = null;
		// Grouping by base SN: the longer layout stores the whole ID in four bytes; the shorter
		// one splits it decimally, e.g. 12345678 → 1234 in bytes 7..8, 56 in byte 9, 78 in byte
		// 10.
		if (this.mGroupByBaseSN) {
			if(upl>310){ //UPL>0.3.1.0
				bhamByte = ByteConverter.intToBytes(BaseID);
				ByteConverter.reverse(bhamByte);
				System.arraycopy(bhamByte, 0, head, 7, bhamByte.length);
			}
			else{
			int baseStationNumber = BaseID / 10000;
			bhamByte = ByteConverter.shortToBytes((short)baseStationNumber);
			ByteConverter.reverse(bhamByte);
			System.arraycopy(bhamByte, 0, head, 7, bhamByte.length);
			head[9] = (byte) (BaseID /100 %100);
			head[10] = (byte)(BaseID %100);
			}
		} else if (BaseID != 0) {
			if(upl>310){ //UPL>0.3.1.0
				bhamByte = ByteConverter.intToBytes(CommonUtils2.parseIntSafe(String.valueOf(BaseID) + String.format("%03d", CORS)));
				ByteConverter.reverse(bhamByte);
				System.arraycopy(bhamByte, 0, head, 7, bhamByte.length);
			}
			else{
			int baseStationNumber = BaseID / 1000;
			bhamByte = ByteConverter.shortToBytes((short)baseStationNumber);
			ByteConverter.reverse(bhamByte);
			System.arraycopy(bhamByte, 0, head, 7, bhamByte.length);
			head[9] = (byte) (BaseID %1000);
			head[10] = (byte)CORS;// CORS
			}
		}
		
		// The length field counts the payload plus its two version bytes.
		if(upl>310){ //UPL>0.3.1.0
			byte[] dlTmp=ByteConverter.shortToBytes((short) (dataLen+2));
			ByteConverter.reverse(dlTmp);
			System.arraycopy(dlTmp, 0, head, 11, dlTmp.length);
		}
		else
			head[11] = (byte)(dataLen + 2);

		// The header checksum covers every header byte before it.
		if(upl>310){ //UPL>0.3.1.0
			head[13] = checkXOR(head, 0, 13);//计算checksum  byte[] data,int intStart,int intlen //计算head的校验值
		}
		else
		head[12] = checkXOR(head, 0, 12);
		
		// A dataLen below zero returns only the header, with CR LF right after the header
		// checksum.
		if(dataLen>=0){
			// 包头放在完整报文的开头
			System.arraycopy(head, 0, realData, 0, head.length);
			byte[] data_realData = null;
			data_realData = new byte[dataLen+2];
			byte[] upls=ByteConverter.shortToBytes(upl);
			ByteConverter.reverse(upls);
			
			data_realData[0] = upls[0];
			data_realData[1] = upls[1];
			// Only GL, GH and GM fill the payload: GL one byte, GH none, GM dataLen bytes.
			if("GL".equals(cmd)){//请求用户数据同步
				data_realData[2] = data[0];
			}else if("GH".equals(cmd)){//心跳
				//空
			}else if("GM".equals(cmd)){//移动站发送.差分数据
				for (int i = 0; i < dataLen; i++) {
					data_realData[2 + i] = data[i];
				}
			}
			if(upl>310){ //UPL>0.3.1.0
			realData[14] = checkXOR(data_realData, 0, data_realData.length); 
			}
			else
			realData[13] = checkXOR(data_realData, 0, data_realData.length); 
			// The payload starts right after the payload checksum, overwriting the copied header's
			// trailing zero byte.
			System.arraycopy(data_realData, 0, realData, (upl>310?14:13)+1, data_realData.length); 
			
			// CR LF follows the last payload byte: index dataLen + 17 in the longer layout (18 and
			// 19 for the 20-byte GL), dataLen + 16 in the shorter.
			int dataend=(upl>310?13:12)+2+dataLen+2;
			realData[dataend] = (byte) 0x0d; 
			realData[dataend+1] = (byte) 0x0a;
			return realData;
		}
		else{
			head[(upl>310?13:12)+1] = (byte) 0x0d; 
			head[(upl>310?13:12)+2] = (byte) 0x0a;
			return head;
		}
	}
	
	private void setRefServerStatus(int status) {
		// Stamps the time and notifies once per real change. Exception or offline cancels the
		// timer; online starts one that renotifies every 30 s after a 30 s delay, on the Timer's
		// own thread.
		if (mStatus != status) {
			mStatus = status;
			mChangeTime = new Date();
			this.notifyServerConnectionChange();
			
			switch (mStatus) {
				case STATUS_EXCEPTION : 
				case STATUS_OFFLINE : {
					if (mNotifyTimer != null) {
						mNotifyTimer.cancel();
						mNotifyTimer = null;
					}
				}break;
				case STATUS_ONLINE : {
					if (mNotifyTimer == null) {
						mNotifyTimer = new Timer();
						mNotifyTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								HpcNetDifComm.this.notifyServerConnectionChange();
							}
						}, 30000, 30000);
					}

				}break;
			}
		}
	}
	
	/**
	 * 设置告之移动站的组方式。
	 * @param type
	 */
	public void setGroupType(int type) {
		// Type 1 selects grouping by base SN in getHexCmd; any other value selects the base ID
		// plus CORS encoding.
		this.mGroupByBaseSN = (type == 1);
	}
	
	/**
	 * 设置信息回调监听。
	 * @param onServerChangedListener
	 */
	public void setOnServerChangedListener(OnServerConnectionChangedListener onServerChangedListener) {
		// A single listener; a new one replaces the previous.
		this.mOnServerChangedListener = onServerChangedListener;
	}
	
	/**
	 * 以UDP链接服务器
	 * @return
	 */
	private boolean udpConnect() {
		try{
			// Opens the connected socket used after login, aimed at mUdpPort; isConnected reflects
			// only the local connect, not any answer from the server.
			mUdpSocket = new DatagramSocket(); 
			mUdpSocket.setSoTimeout(UDP_TIMEOUT);
			mUdpSocket.connect(InetAddress.getByName(this.mHost), mUdpPort);
			
			this.sendGM(GGA_MSG.getBytes("US-ASCII"));
			
			this.mIsOpen = mUdpSocket.isConnected();
		} catch(Exception e) {
			this.mIsOpen = false;
			if (mUdpSocket != null) {
				mUdpSocket.close();
			}
		}
		return this.mIsOpen;
	}
	
	public void setIDAndBaseID(String userAndPassword) {
		// Stores into the same field as setUserAndPassword.
		this.mUserAndPassword = userAndPassword;
	}

	public void setIDAndCityNumber(String userAndPassword) {
		// Stores into the same field as setUserAndPassword.
		this.mUserAndPassword = userAndPassword;		
	}

	public void setWorkGroup(String node) {
		// Stores into the same field as setCorsNode.
		this.mCorsNode = node;	
	}
	
	/**
	 * Acquired in UDP logIn when the network type reports 1; released at the next login, on a
	 * failed UDP login and in close.
	 */
	private WifiManager.MulticastLock mLock;
	
	

	/**
	 * 连接服务器的各个阶段，序号经 Message.arg1 传递
	 */
	public enum ConnectServerState {
		/**
		 * close sets NONE or NETWROK_ENABLED, open sets PRE_SERVER_CONN or SERVER_CONN, a
		 * successful login sets LOG_IN; this class never sets DONE.
		 */
		NONE, NETWROK_ENABLED, PRE_SERVER_CONN, SERVER_CONN, LOG_IN, DONE
	}

	public interface OnServerConnectingListener {
		/**
		 * Called once per stage change, in registration order.
		 */
		void OnServerConnecting(ConnectServerState state);
	}

	public interface OnServerConnectionChangedListener {
		/**
		 * status is a STATUS_ constant, times use yyyy/MM/dd HH:mm:ss.SSS, and networkType is 0 to
		 * 3 or 0xff.
		 */
		void onChange(int status, String changeTime, String currTime, int optType, int networkType);
	}
}
