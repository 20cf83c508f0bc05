/*
 * Bridges the native znetsocket library and Java listeners. Static native methods take the
 * mDelegate handle returned by startup, and public on* methods receive parsed receiver and cloud
 * events. Receiver sentences (GGA, GSA, GST and raw GGA) become model objects and are fanned out
 * to registered listeners. Receiver settings are written into the shared CommandStructure and then
 * passed to the read callback. Cloud events update mConnid and go to the OnCloudListener and
 * CloudManager, while successful Get* results are mapped onto write-callback names. One instance
 * is shared through getTorbetraService.
 */
package com.torbetra.network;

import com.torbetra.cloud.CloudManager;
import com.torbetra.command.CommandStructure;
import com.torbetra.command.OnGGARawListener;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.command.OnGetGSAListener;
import com.torbetra.command.OnGetGSTListener;
import com.torbetra.command.ReadCommandCallback;
import com.torbetra.command.WriteCommandCallback;
import com.torbetra.model.Dop;
import com.torbetra.model.GGAData;
import com.torbetra.model.GST;
import com.torbetra.util.L;
import com.torbetra.util.CommonUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TorbetraService {
	private static TorbetraService mTorbetraService;

	/**
	 * True once znetsocket is loaded. The receiver path does not need it (TorbetraCommand frames
	 * and parses the receiver's commands in Java and calls the on* methods below); the cloud
	 * client (CloudOperate) does.
	 */
	static boolean sLibLoaded = false;

	static {
		try {
			System.loadLibrary("znetsocket");
			sLibLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			L.e(e);
		}
	}

	/**
	 * Native handle. It stays 0 when the library failed to load, because the constructor then
	 * skips startup.
	 */
	public long mDelegate = 0;

	private WriteCommandCallback mWriteCmdCallback;
	private ReadCommandCallback mReadCmdCallback = null;

	/**
	 * The add methods reject null and duplicates, so each listener is notified at most once per
	 * event.
	 */
	private List<OnGetGGAListener> onGetGGAListeners = new ArrayList<OnGetGGAListener>();
	private List<OnGGARawListener> mOnGGARawListeners = new ArrayList<OnGGARawListener>();
	private List<OnGetGSTListener> mOnGetGSTListeners = new ArrayList<OnGetGSTListener>();
	private List<OnGetGSAListener> mOnGetGSAListeners = new ArrayList<OnGetGSAListener>();

	public CommandStructure mCommandStructure = null;

	/**
	 * Current cloud connection id, read by every CloudOperate request. It is overwritten by
	 * CloudOperate.connectServer, by onConnect, by onReceive, and by onResults when a cloud
	 * listener is set.
	 */
	public int mConnid = 0;
	public int mUserId = 0;

	private OnCloudListener mOnCloudListener;

	public TorbetraService() {
		// startup receives this instance and returns the handle kept in mDelegate.
		if (sLibLoaded)
			mDelegate = startup(this);

		mCommandStructure = CommandStructure.getCommandStructure();
	}

	public static native int appendClient(long delegate, String ip, int port,
			String user, String pwd, String code, int iLoginMedia, int iKind);

	public static native int cleanup(long delegate);

	public static native int formatCaster(long delegate, String userPath,
			int nPort, String sUserPwd, String ip, String filename,
			int isComplete);

	public static native int formatDiffData(long delegate, int len, byte[] data,
			int isComplete);

	public static native int formatLocation(long delegate, double dLongitude,
			double dLatitude, double nHeight, double fPurl, double fPrrl,
			int sTelType, int sActType);

	public static native int formatMainframe(long delegate, int workMode,
			int dataLinkMode);

	public static native int formatStationNumber(long delegate,
			String stationNumber);

	/**
	 * Created and reused on later calls; only the first call runs the constructor, so startup
	 * happens once.
	 */
	public static TorbetraService getTorbetraService() {
		if (mTorbetraService == null) {
			mTorbetraService = new TorbetraService();
		}
		return mTorbetraService;
	}

	public static native int getStatus(long delegate, int nType);

	public static native byte[] packetCommand(long delegate, String file);

	/**
	 * CloudOperate passes mConnid as both connid and toid.
	 */
	public static native int packetProtocol(long delegate, int connid,
			int toid, int commid, byte[] data, int datalen);

	public static native int removeClient(long delegate, int connId);

	public static native long startup(Object thiz);

	public static native int unpackCommand(long delegate, byte[] data, int len);

	public static native int updateReceive(long delegate, int datalen,
			int connectionId);

	public void addGetGGAListener(OnGetGGAListener listener) {
		if ((listener != null) && (!this.onGetGGAListeners.contains(listener))) {
			this.onGetGGAListeners.add(listener);
		}
	}

	public void addOnGGARawListener(OnGGARawListener listener) {
		if ((listener != null) && (!this.mOnGGARawListeners.contains(listener))) {
			this.mOnGGARawListeners.add(listener);
		}
	}

	public void addOnGetGSAListener(OnGetGSAListener listener) {
		if ((listener != null) && (!this.mOnGetGSAListeners.contains(listener))) {
			this.mOnGetGSAListeners.add(listener);
		}
	}

	public void addOnGetGSTListener(OnGetGSTListener listener) {
		if ((listener != null) && (!this.mOnGetGSTListeners.contains(listener))) {
			this.mOnGetGSTListeners.add(listener);
		}
	}

	public void clearGetGGAListener() {
		this.onGetGGAListeners.clear();
	}

	public void clearOnGGARawListener() {
		this.mOnGGARawListeners.clear();
	}

	public void clearOnGetGSAListener() {
		this.mOnGetGSAListeners.clear();
	}

	public void clearOnGetGSTListener() {
		this.mOnGetGSTListeners.clear();
	}

	public CommandStructure getCommandStructure() {
		return mCommandStructure;
	}

	public void onCaster(String ip, int port, String user, String pwd,
			String node, int gprsServerType) {
		mCommandStructure.setIP((ip));
		mCommandStructure.setUser((user));
		mCommandStructure.setPort((port));
		mCommandStructure.setPwd((pwd));
		mCommandStructure.setNode((node));
		mCommandStructure.setGprsServerType((gprsServerType));

		if (mReadCmdCallback != null) {
			mReadCmdCallback.onCaster(ip, port, user, pwd, node, gprsServerType);
		}
	}

	public void onCloud(String inMsg, int inMsgType, String name,
			String folderPath, int file_size, int file_crc32) {
		// Only prints the message and name; nothing is forwarded.
		System.out.println("------onResults:" + inMsg + ":" + name);
	}

	public void onConnect(int connId, String remoteHost, int remotePort,
			int localPort) {
		L.i("-=onConnect===>" + "connId : "
				+ connId + "==remoteHost : " + remoteHost + "==remotePort : "
				+ remotePort + "==localPort:" + localPort);

		// Storing the reported id here means requests sent after the connect event use the
		// connection the native side announced.
		mConnid = connId;
		CloudManager.getInstance().loginSucceeded = true;
		CloudManager.getInstance().getCloudImp().onConnectServer();
	}

	/**
	 * This overload, which has no hemisphere strings, ignores its arguments. Only the overload
	 * below builds and dispatches GGAData.
	 */
	public void onGGA(String timestamp, double latitude, double longitude,
			int state, int satTrack, float hdop, double height,
			double altitude, int rtkTimeTag, int rtkStationTag) {
	}

	public void onGGA(String timestamp, double latitude,
			String latitudeDirection, double longitude,
			String longitudeDirection, int state, int satTrack, float hdop,
			double height, double altitude, int rtkTimeTag, int rtkStationTag) {
		// The GGAData is built before the listener check, so it is created even when nobody is
		// listening.
		GGAData oData = new GGAData();
		oData.setTimeUTC(timestamp);
		oData.setCoordB(latitude);
		oData.setLatitudeStr((latitudeDirection));
		oData.setCoordL(longitude);
		oData.setLongitudeStr((longitudeDirection));
		oData.setQualityFactor(state);

		oData.setSatelliteNumber(satTrack);
		oData.setPrecisionFactor(hdop);

		oData.setCoordH(height);
		oData.setEllipsoidalHeight(altitude);

		oData.setDiffAge(rtkTimeTag);
		oData.setBaseNumber(rtkStationTag);
		if ((this.onGetGGAListeners == null)
				|| (this.onGetGGAListeners.size() <= 0)) {
			return;
		}
		// Listeners are copied first, so a listener that adds or removes listeners during its call
		// does not disturb this loop. iCount fixes how many are called. Each call has its own try,
		// so an exception from one listener is dropped and the rest still run. onGSA, onGST and
		// onRawGGA follow the same pattern.
		int iCount = this.onGetGGAListeners.size();
		List<OnGetGGAListener> o_onGetGGAListeners = new ArrayList<OnGetGGAListener>();
		for (OnGetGGAListener l : this.onGetGGAListeners) {
			o_onGetGGAListeners.add(l);
		}
		for (int i = 0; i < iCount; i++) {
			try {

				o_onGetGGAListeners.get(i).onGetNew(oData);

			} catch (Exception localException) {
			}
		}
		o_onGetGGAListeners.clear();
	}

	public void onGSA(String mode, String opMode, int prn1, int prn2, int prn3,
			int prn4, int prn5, int prn6, int prn7, int prn8, int prn9,
			int prn10, int prn11, int prn12, double pdop, double hdop,
			double vdop) {
		// Only the three dilution values reach listeners; the mode strings and the twelve
		// satellite numbers are not used.
		Dop oDop = new Dop(pdop, hdop, vdop);
		if ((this.mOnGetGSAListeners == null)
				|| (this.mOnGetGSAListeners.size() <= 0)) {
			return;
		}
		int iCount = this.mOnGetGSAListeners.size();
		List<OnGetGSAListener> onGetGSAListeners = new ArrayList<OnGetGSAListener>();
		for (OnGetGSAListener l : this.mOnGetGSAListeners) {
			onGetGSAListeners.add(l);
		}
		for (int i = 0; i < iCount; i++) {
			try {
				onGetGSAListeners.get(i).onGetNew(oDop);
			} catch (Exception localException) {
			}
		}
		onGetGSAListeners.clear();
	}

	public void onGST(double drms, double major, double minor) {
		GST oGST = new GST(drms, major, minor);
		if ((this.mOnGetGSTListeners == null)
				|| (this.mOnGetGSTListeners.size() <= 0)) {
			return;
		}
		int iCount = this.mOnGetGSTListeners.size();
		List<OnGetGSTListener> onGetGSTListeners = new ArrayList<OnGetGSTListener>();
		for (OnGetGSTListener l : this.mOnGetGSTListeners) {
			onGetGSTListeners.add(l);
		}
		for (int i = 0; i < iCount; i++) {
			try {
				onGetGSTListeners.get(i).onGetNew(oGST);
			} catch (Exception localException) {
			}
		}
		onGetGSTListeners.clear();
	}

	public void onLocation(double b, double l, double h, double uh,
			double anth, int difftype, int outType) {
		// Values are cached in CommandStructure before the read callback fires, so the callback
		// can read either its arguments or the structure.
		mCommandStructure.setBaseB(b);
		mCommandStructure.setBaseL(l);
		mCommandStructure.setBaseH(h);
		mCommandStructure.setBaseUH(uh);
		mCommandStructure.setBaseAntH(anth);
		mCommandStructure.setEcutOff(difftype);
		mCommandStructure.setGGAHz(outType);
		if (mReadCmdCallback != null) {
			mReadCmdCallback.onLocation(b, l, h, uh, anth, difftype, outType);
		}
	}

	public void onMainframe(int workMode, int dataLinkMode, String sn,
			boolean outOfDate, int softVersion, int hardVersion, int printType,
			String factoryTime, double systemTemp, double battery) {
		mCommandStructure.setDataLinKMode(dataLinkMode);
		mCommandStructure.setWorkMode(workMode);
		mCommandStructure.setSn(sn);

		mCommandStructure.setHardwareVersion(hardVersion);
		// Integer division stores softVersion divided by 10, so 35 becomes 3 and 9 becomes 0.
		mCommandStructure.setFirmwareVersion(softVersion / 10);
		mCommandStructure.setProductTypeSub(printType);

		mCommandStructure.setOverdue(outOfDate);
		int y, m, d;

		// factoryTime must be exactly eight characters: four year digits, then two month digits,
		// then two day digits. Any other length stores Date(0). A non-digit character makes
		// parseInt throw here, outside the try, so that exception leaves the method.
		if (factoryTime.length() == 8) {
			y = Integer.parseInt(factoryTime.substring(0, 4));
			m = Integer.parseInt(factoryTime.substring(4, 6));
			d = Integer.parseInt(factoryTime.substring(6, 8));

			// Out-of-range parts are clamped rather than rejected, so a year read as 1850 becomes
			// 1970, a month of 13 becomes 1 and a day of 00 becomes 1.
			if (y < 1970 || y > 2999) {
				y = 1970;
			}
			if (m < 1 || m > 12) {
				m = 1;
			}
			if (d < 1 || d > 31) {
				d = 1;
			}
			try {
				// The Date constructor takes years since 1900 and a zero-based month, hence the
				// offsets. It is lenient, so day 31 in a 30-day month rolls into the next month.
				// The time is set to the last second of the day.
				Date oDate = new Date(y - 1900, m - 1, d, 23, 59, 59);
				mCommandStructure.setRegistedDate(oDate);

				// 格式化注册日期，失败时按无效日期处理
				CommonUtils2.formatDateTime(mCommandStructure
						.getRegistedDate());
			} catch (Exception e) {
				mCommandStructure.setRegistedDate(new Date(0));

			}
		} else {
			mCommandStructure.setRegistedDate(new Date(0));

		}
		mCommandStructure.setVoltageValue(systemTemp);
		mCommandStructure.setBatteryPresent(battery);
		// Only the work and data link modes reach the read callback; the other values are only
		// stored.
		if (mReadCmdCallback != null) {
			mReadCmdCallback.onMainframe(workMode, dataLinkMode);
		}
	}

	public void onRawGGA(byte[] raw) {
		if ((this.mOnGGARawListeners == null)
				|| (this.mOnGGARawListeners.size() <= 0)) {
			return;
		}
		int iCount = this.mOnGGARawListeners.size();
		List<OnGGARawListener> onGGARawListeners = new ArrayList<OnGGARawListener>();
		for (OnGGARawListener l : this.mOnGGARawListeners) {
			onGGARawListeners.add(l);
		}
		for (int i = 0; i < iCount; i++) {
			try {
				// Every listener receives the same array reference, so a listener that changes the
				// bytes changes them for the ones after it.
				onGGARawListeners.get(i).onGetNew(raw);
			} catch (Exception localException) {
			}
		}
		onGGARawListeners.clear();
	}

	public void onReceive(int connId, int nType, int msgID, byte[] body,
			int len) {
		// The id is updated even when no cloud listener is set.
		mConnid = connId;
		if (mOnCloudListener != null) {
			// The listener sees the packet before CloudManager dispatches the body by msgID.
			mOnCloudListener.onReceive(connId, nType, msgID, body, len);

			CloudManager.getInstance().dispatchResponse(msgID, body);
		}
	}

	public void onResults(int connId, String type, int result) {
		L.i("-=onResults===>" + "connid : "
				+ connId + "==message : " + type + "==result : " + result);
		if (mOnCloudListener != null) {

			// Unlike onReceive, mConnid changes here only when a cloud listener is set.
			this.mConnid = connId;
			mOnCloudListener.onResults(connId, type, result);
		}
		// A successful Get* result for a device setting is reported to the write callback under
		// the matching set* name. For example, GetBaseStation with result 0 becomes
		// onWriteResults("setLocation", 0). Nonzero results and other types reach only the cloud
		// listener.
		if (type.equals("GetDeviceParam")) {

			if (result == 0) {
				if (mWriteCmdCallback != null) {
					mWriteCmdCallback
							.onWriteResults("setMainframe", result);
				}
			}
		} else if (type.equals("GetBaseStation")) {
			if (result == 0) {
				if (mWriteCmdCallback != null) {
					mWriteCmdCallback
							.onWriteResults("setLocation", result);
				}
			}
		} else if (type.equals("GetDataLink")) {
			if (result == 0) {
				if (mWriteCmdCallback != null) {
					mWriteCmdCallback.onWriteResults("setCaster", result);
				}
			}
		} else if (type.equals("GetCustomMade")) {
			if (result == 0) {
				if (mWriteCmdCallback != null) {
					mWriteCmdCallback.onWriteResults("setStationNumber",
							result);
				}
			}
		}
	}

	public void onStationNumber(String stationNumber) {
		// Stored as the UHF base id before the read callback is notified.
		mCommandStructure.setUhfBaseID(stationNumber);
		if (mReadCmdCallback != null)
			mReadCmdCallback.onStationNumber(stationNumber);
	}

	public void removeGetGGAListener(OnGetGGAListener listener) {
		if (listener != null) {
			this.onGetGGAListeners.remove(listener);
		}
	}

	public void removeOnGGARawListener(OnGGARawListener listener) {
		if (listener != null) {
			this.mOnGGARawListeners.remove(listener);
		}
	}

	public void removeOnGetGSAListener(OnGetGSAListener listener) {
		if (listener != null) {
			this.mOnGetGSAListeners.remove(listener);
		}
	}

	public void removeOnGetGSTListener(OnGetGSTListener listener) {
		if (listener != null) {
			this.mOnGetGSTListeners.remove(listener);
		}
	}

	public void setOnCloudListener(OnCloudListener CloudListener) {
		// CloudOperate.setOnCloudListener passes the same listener to CloudManager as well.
		this.mOnCloudListener = CloudListener;
	}

	public void setReadCmdCallback(ReadCommandCallback callback) {
		this.mReadCmdCallback = callback;
	}

	public void setWriteCmdCallback(WriteCommandCallback callback) {
		this.mWriteCmdCallback = callback;
	}
}
