/*
 * Keeps a single shared instance that connects to a differential-data server and forwards the
 * received data to the Bluetooth device. A startConnectHPC overload stores the server parameters
 * and queues a ConnectHPCTask. On the background thread, connectHPC clears old transmissions,
 * checks the network, and runs either connectServer (CORS over TCP, any other type over UDP) or
 * connectQX, posting each step to the handler, which reports numbered statuses. After success,
 * sendDiffTrans attaches listeners that wrap each packet with sendDiffData and send it over
 * Bluetooth, and start() lets the transmissions forward data. Differential on/off changes reach
 * the static listener list through updateDifStatus.
 */
package com.torbetra.hpcdif;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.bluetooth.NetWorkComm;
import com.torbetra.command.TorbetraCommand;
import com.torbetra.command.OnGGARawListener;
import com.torbetra.hpcdif.qx.QxRtcmDiffTransmission;
import com.torbetra.model.RtcmAccount;
import com.torbetra.util.L;
import com.torbetra.util.NetworkUtils;
import com.torbetra.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

public class HpcDiffHelp {

	public static final int FLAG_UPDATE_DIF_STATE = 0x10002;
	public static final int FLAG_STATIC_STATE = 0x10003;
	public static final int FLAG_BASESTATION_DISCONNECT = 0x10006;
	/**
	 * Equals 65522, the literal that the handler and the RTCM listeners use. arg1 carries a
	 * ConnectServerState ordinal, and arg2 carries 1 for success or 0 for failure.
	 */
	private static final int FLAG_CONNSERVER_STATE = 0xFFF2;

	/**
	 * 手簿差分服务器过来更新差分状态
	 */
	public static void updateDifStatus(boolean isDif) {
		// Called on the handler's thread for each FLAG_UPDATE_DIF_STATE message. Listeners are
		// called in registration order.
		for (int i = 0; i < mDifStatusUpdateListeners.size(); i++) {
			mDifStatusUpdateListeners.get(i).onDifStatusUpdate(isDif);
		}
	}

	Context mContext;
	private QxRtcmDiffTransmission mQxHpcDiffTransmission;
	/**
	 * 用于发送差分数据的，客户端和差分服务之间的网络连接类
	 * 
	 * @see HpcDiffTransmission
	 */
	private HpcDiffTransmission mHpcDiffTransmission;
	private HpcBaseDiffTransmission mHpcBaseDiffTransmission;
	
	// 差分服务器参数
	HpcDiffHelp.ServerType mServerType;
	private String ip; // 服务器地址
	private String user;
	private String pwd; // 服务器密码
	private int port; // 端口
	private String sn; // 序列号
	private String baseSN; // 基准站序列号
	private String node; // 节点名
	// 千寻：
	String mQxServerMsg = "";
	private String qxAppKey = "";
	private String qxAppSecret = "";
	private String qxDeviceId = "";
	private String qxDeviceType = "";

	/**
	 * 当前是否可用网络连接，缺省为false
	 */
	private boolean mIsNetAvailable;

	private static HpcDiffHelp mHpcDiffHelp;

	/**
	 * 是否取消对服务器的连接
	 */
	private boolean mIsCanceled = false;

	/**
	 * Created by the first startConnectHPC call. connectHPC, connectServer and connectQX post to
	 * it without null checks, so a start overload must run before any of them.
	 */
	HpcDiffHelp$HpcDifHandler mHpcDifHandler;

	/**
	 * QxConnectListener installs this on the Bluetooth device once a QX connection is stored.
	 */
	OnGGARawListener<byte[]> getNewListener = null;

	private HpcDiffHelp$SendGGATask mSendGGATask;
	/**
	 * True only after the app-key overload. It chooses which connect call connectQX makes.
	 */
	private boolean isUseAppkey;
	long lastReadTime;
	/**
	 * Static, so registrations are shared by every caller and do not depend on the singleton
	 * instance.
	 */
	private static List<HpcDiffHelp$IDifStatusUpdateListener> mDifStatusUpdateListeners = new ArrayList<HpcDiffHelp$IDifStatusUpdateListener>();

	/**
	 * 增加回调监听，用于在差分状态更新的使用
	 */
	public static void addDifStatusUpdateListeners(HpcDiffHelp$IDifStatusUpdateListener listener) {
		if (mDifStatusUpdateListeners != null) {
			// The contains check keeps each listener registered at most once.
			if (!mDifStatusUpdateListeners.contains(listener)) {
				mDifStatusUpdateListeners.add(listener);
			}
		}
	}

	/**
	 * 移除回调监听，用于在差分状态更新的使用
	 */
	public static void removeDifStatusUpdateListeners(HpcDiffHelp$IDifStatusUpdateListener listener) {
		if (mDifStatusUpdateListeners != null) {
			mDifStatusUpdateListeners.remove(listener);
		}
	}

	public static HpcDiffHelp getHpcDiffHelp(Context context) {
		// Only the first call's context is kept. Later calls return the same instance and ignore
		// their argument.
		if (mHpcDiffHelp == null) {
			mHpcDiffHelp = new HpcDiffHelp(context);
		}
		return mHpcDiffHelp;
	}

	private HpcDiffHelp(Context context) {
		this.mContext = context;
		getNewListener = new QxGGARawListener(this);
	}

	/**
	 * sn and baseSN are used only when the type is ZHD, where connectServer sends them as
	 * sn:baseSN. Fields set by an earlier call to another overload keep their values.
	 */
	public void startConnectHPC(HpcDiffHelp.ServerType serverType, String ip, int prot, String sn, String baseSN) {

		if (mHpcDifHandler == null) {
			mHpcDifHandler = new HpcDiffHelp$HpcDifHandler(this);
		}

		mIsCanceled = false;
		// With isUseAppkey false, a QX attempt takes the device serial and type from
		// TorbetraCommand.
		isUseAppkey = false;
		
		this.mServerType = serverType;
		this.ip = ip;
		this.port = prot;
		this.sn = sn;
		this.baseSN = baseSN;
		// 开始连接服务器
		TaskManager.getInstance().execute(new HpcDiffHelp$ConnectHPCTask(this));
	}

	/**
	 * user, pwd and node are used only for CORS, where connectServer passes them through
	 * RtcmAccount as user:pwd plus the node.
	 */
	public void startConnectHPC(HpcDiffHelp.ServerType serverType, String ip, int prot, String user, String pwd, String node) {
		if (mHpcDifHandler == null) {
			mHpcDifHandler = new HpcDiffHelp$HpcDifHandler(this);
		}
		mIsCanceled = false;
		isUseAppkey = false;

		this.mServerType = serverType;
		this.ip = ip;
		this.port = prot;
		this.user = user;
		this.pwd = pwd;
		this.node = node;
		// 开始连接服务器
		TaskManager.getInstance().execute(new HpcDiffHelp$ConnectHPCTask(this));
	}
	
	public void startConnectHPC(HpcDiffHelp.ServerType serverType, String qxAppKey, String qxAppSecret, String qxDeviceId, String qxDeviceType) {
		if (mHpcDifHandler == null) {
			mHpcDifHandler = new HpcDiffHelp$HpcDifHandler(this);
		}
		mIsCanceled = false;
		// This is the only overload that sets isUseAppkey, so connectQX uses these four values. ip
		// and port are left untouched.
		isUseAppkey = true;

		this.mServerType = serverType;
		this.qxAppKey = qxAppKey;
		this.qxAppSecret = qxAppSecret;
		this.qxDeviceId = qxDeviceId;
		this.qxDeviceType = qxDeviceType;
		// 开始连接服务器
		TaskManager.getInstance().execute(new HpcDiffHelp$ConnectHPCTask(this));
	}

	/**
	 * Stops and clears all three transmissions. Once the fields are null, a repeated call does
	 * nothing.
	 */
	public void stop() {
		if (getHpcDiffTrans() != null) {
			getHpcDiffTrans().stop();
			setHpcNetDifTrans(null);
		}

		if (getQxRtcmDiffTrans() != null) {
			L.e("HpcDiffHelp-==手簿差分断开QX服务器连接:");
			getQxRtcmDiffTrans().stop();
			setQxRtcmDiffTrans(null);
		}
		
		if (getHpcBaseDiffTrans() != null) {
			getHpcBaseDiffTrans().stop();
			setHpcBaseNetDifTrans(null);
		}
	}

	/**
	 * Relies on the connect step having stored the matching transmission: connectServer stores it
	 * for server types, and QxConnectListener stores it on code 1000 for QX.
	 */
	final void sendDiffTrans() {
		if (mServerType == HpcDiffHelp.ServerType.QX) {
			sendQxDiffTrans();
		} else {
			sendServerDiffTrans();
		}
	}

	/**
	 * Set by connectHPC: true once the network check passed, false after it failed.
	 */
	boolean isNetFinished;
	OnServerConnectedStatusListener onServerStatusListener;

	/**
	 * 连接差分服务器，或者千寻差分服务器
	 */
	final boolean connectHPC() {
		boolean result;
		// The QX and server transmissions are stopped and cleared first, so the new attempt starts
		// with both fields empty. The base-station transmission is left as it is.
		if (getQxRtcmDiffTrans() != null) {
			getQxRtcmDiffTrans().stop();
			setQxRtcmDiffTrans(null);
		}

		if (getHpcDiffTrans() != null) {
			getHpcDiffTrans().stop();
			setHpcNetDifTrans(null);
		}
		// 如果网络不可用，则直接返回false
		if (!NetworkUtils.isNetworkConnected(mContext)) {
			// The handler reports this network-down state as 102.
			mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(), 0)
					.sendToTarget();
			isNetFinished = false;
			result = false;
		} else {
			// 网络可用
			mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(), 1)
					.sendToTarget();

			isNetFinished = true;
			// 开始对服务器进行登陆
			if (mServerType == HpcDiffHelp.ServerType.QX) {
				result = connectQX();
			} else {
				result = connectServer();
			}
		}
		return result;
	}

	/**
	 * 连接差分服务器（千寻除外）
	 * 
	 * @return 是否登录成功
	 */
	private boolean connectServer() {
		NetWorkComm.ProtocolType protocolType;
		// Only CORS uses TCP; ZHD, or any other non-QX type, uses UDP.
		if (mServerType == HpcDiffHelp.ServerType.CORS) {
			protocolType = NetWorkComm.ProtocolType.TCP;
		} else {
			protocolType = NetWorkComm.ProtocolType.UDP;
		}

		HpcDiffTransmission transmission = new HpcDiffTransmission(mContext, ip, port, protocolType);
		boolean isopen = false;
		int i = 0;
		// 最多尝试3次打开连接
		while (i <= 2 && !isopen) {
			try {
				Thread.sleep(200);
				isopen = transmission.openNetDifComm();
				i++;
				if (i == 1) {
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(), 1)
							.sendToTarget();
				}
			} catch (Exception e) {
				mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(), 0)
						.sendToTarget();
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e1) {
				}
				return false;
			}
		}

		// After three failed opens, a SERVER_CONN failure is posted, which the handler reports as
		// 105.
		if (!isopen) { // 没有连上服务器
			mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
					.sendToTarget();
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
			}
			return false;
		}

		// 服务器连接正常--用户名和密码登陆，判断是否成功
		mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 1).sendToTarget();
		if (mServerType == HpcDiffHelp.ServerType.CORS) {
			// CORS sends "user:pwd" and the node through RtcmAccount, and ZHD sends "sn:baseSN".
			// Any other type logs in with no credentials set here.
			RtcmAccount.setAccount(this.user + ":" + this.pwd);
			RtcmAccount.setDomain(this.node);
			transmission.setUserAndPassword(RtcmAccount.getAccount());
			transmission.setCorsNode(RtcmAccount.getDomain());
		} else if (mServerType == HpcDiffHelp.ServerType.ZHD) {

			transmission.setIDAndBaseID(sn + ":" + baseSN);
		}

		// Another attempt may have stored a transmission in the meantime; if so, this one is
		// stopped and the call fails. Otherwise it is stored before logIn, so getHpcDiffTrans and
		// stop() see it while login runs.
		if (getHpcDiffTrans() != null) {
			// 已存在连接，放弃本次连接
			transmission.stop();
			return false;
		} else {
			setHpcNetDifTrans(transmission);
		}

		// Success posts LOG_IN (106). On failure the socket is closed if still connected, LOG_IN
		// failure (107) is posted, and the call waits 1.5 s. The stored field keeps the failed
		// object until the next connectHPC or stop.
		if (transmission.logIn()) {
			mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.LOG_IN.ordinal(), 1)
					.sendToTarget();
			return true;
		} else {
			if (transmission.isConnected()) {
				transmission.stop();
			}
			mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.LOG_IN.ordinal(), 0)
					.sendToTarget();
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
			}
			return false;
		}
	}

	/**
	 * 连接千寻差分服务器
	 */
	private boolean connectQX() {
		boolean result;

		// Status codes during the connect arrive at QxConnectListener, which stores this
		// transmission in the helper on code 1000.
		final QxRtcmDiffTransmission transmission = new QxRtcmDiffTransmission(mContext);
		mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.PRE_SERVER_CONN.ordinal(), 1)
				.sendToTarget();
		// 启动定时发送GGA的任务
		if (mSendGGATask == null) {
			mSendGGATask = new HpcDiffHelp$SendGGATask(this);
			L.e("connectQX-==qx01==mSendGGATask = new SendGGATask()" + mSendGGATask);

		}
		lastReadTime = System.currentTimeMillis();
		TaskManager.getInstance().execute(mSendGGATask);

		transmission.addDisconnectedListener(new DataDisconnectListener() {
			@Override
			public void onDisconnected(int netDisctype, String errorInfo) {
				if (mHpcDifHandler != null) {
					mHpcDifHandler.obtainMessage(FLAG_BASESTATION_DISCONNECT, HpcDiffHelp.this).sendToTarget();
				}
			}

		});

		transmission.setWzRtcmListener(new QxConnectListener(this, transmission));

		// If the connect call itself fails, the transmission's message is copied into mQxServerMsg
		// before the SERVER_CONN failure is posted.
		if (isUseAppkey) {
			// 使用appkey连接
			result = transmission.connect(qxAppKey, qxAppSecret, qxDeviceId, qxDeviceType);
			if (!result) {
				mQxServerMsg = transmission.getQxServerMsg();
				mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
						.sendToTarget();
				L.e("connectQX00-==qx03==千寻连接失败:" + mServerType);
				return false;
			}
		} else {
			// 使用deviceId连接，传递sn（命令中获取）
			result = transmission.connect(TorbetraCommand.getTorbetraCommand().getCommandStructure().getSn(),
					TorbetraCommand.getTorbetraCommand().getCommandStructure().getDeviceType());
			if (!result) {
				mQxServerMsg = transmission.getQxServerMsg();
				mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
						.sendToTarget();
				L.e("connectQX11-==qx03==千寻连接失败:" + mServerType);
				return false;
			}
		}

		result = true;
		// Polls every 100 ms until the transmission connects or reports an invalid response, or
		// until i climbs from 1 to 80. That is 79 sleeps, about 7.9 s.
		int i = 1;// 千寻最长连接等待约8秒
		while (!transmission.isConnected() && !transmission.isInvalidResponded()) {

			if (i < 80) {
				i++;
			} else {
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Removes the connect listener whatever the outcome. sendQxDiffTrans later installs the
		// data listener on the stored transmission.
		transmission.setWzRtcmListener(null);
		if (!transmission.isConnected()) {
			// 连接千寻服务器失败，断开连接
			mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
					.sendToTarget();
			transmission.stop();
			result = false;
		}

		return result;
	}

	/**
	 * 发送差分数据给蓝牙
	 */
	private void sendServerDiffTrans() {
		// getHpcDiffTrans is non-null here only because connectServer stored it before a
		// successful login.
		getHpcDiffTrans().clearDifMsgBufferDataFilter();
		getHpcDiffTrans().addDataTransmitListener(new DataTransListener() {
			@Override
			public void onReceived(GPS93DataPackage package1) { // 从服务器接收数据转发
				// Each packet from the server is wrapped by sendDiffData and sent as one Bluetooth
				// command.
				byte[] order = TorbetraCommand.getTorbetraCommand().sendDiffData(package1.getData());
				GeneralBluetooth.getGeneralBluetooth(mContext).sendCommand(order);
			}
		});
		// 连接上服务器时更新差分状态
		getHpcDiffTrans().addConnectedListener(new DataConnectListener() {
			@Override
			public void onConnected() {
				// A connect sends true and a disconnect sends false. Both go through the handler
				// to updateDifStatus.
				mHpcDifHandler.obtainMessage(FLAG_UPDATE_DIF_STATE, true).sendToTarget();
			}
		});
		// 连接断开执行
		getHpcDiffTrans().addDisconnectedListener(new DataDisconnectListener() {
			@Override
			public void onDisconnected(int netDisctype, String errorInfo) {
				mHpcDifHandler.obtainMessage(FLAG_UPDATE_DIF_STATE, false).sendToTarget();
			}
		});
	}

	/**
	 * 发送差分数据给蓝牙
	 */
	private void sendQxDiffTrans() {
		// Replaces the connect-phase listener with one that slices RTCM data and sends it over
		// Bluetooth.
		getQxRtcmDiffTrans().setWzRtcmListener(new QxRtcmListener(this));
	}

	public boolean isNeedWaitWhenHpcDif() {
		return false;
	}

	/**
	 * 设置服务器连接对象，已经在内部对服务器监听开启
	 *
	 * @param hpcNetDifTrans
	 */
	public synchronized void setHpcNetDifTrans(HpcDiffTransmission hpcNetDifTrans) {
		// 对服务器状态从新监听
		if (hpcNetDifTrans != null) {
			// A non-null argument only gets a listener that logs availability; it is not started.
			// Null detaches and stops the stored object. Storing a new non-null object does not
			// stop the old one.
			hpcNetDifTrans.setOnServerChangedListener(new OnServerChangedListener() {
				@Override
				public void onServerChanged(ConnectivityManager connManager, NetworkInfo info) {
					L.e("移动网络：" + info.isAvailable());
				}
			});
		} else {
			if (mHpcDiffTransmission != null) {
				mHpcDiffTransmission.setOnServerChangedListener(null);
				mHpcDiffTransmission.stop();
			}
		}
		this.mHpcDiffTransmission = hpcNetDifTrans;
	}

	/**
	 * 获得服务器连接对象
	 */
	public HpcDiffTransmission getHpcDiffTrans() {
		return mHpcDiffTransmission;
	}
	
	public HpcBaseDiffTransmission getHpcBaseDiffTrans() {
		return mHpcBaseDiffTransmission;
	}

	/**
	 * 设置千寻服务器连接对象
	 *
	 * @param qxRtcmDiffTrans
	 */
	public synchronized void setQxRtcmDiffTrans(QxRtcmDiffTransmission qxRtcmDiffTrans) {
		// The previous object is stopped whenever the field changes, including when it is set to
		// null.
		if (this.mQxHpcDiffTransmission != null) {
			this.mQxHpcDiffTransmission.stop();
		}
		this.mQxHpcDiffTransmission = qxRtcmDiffTrans;
	}

	/**
	 * 获得千寻连接对象
	 */
	public QxRtcmDiffTransmission getQxRtcmDiffTrans() {
		return mQxHpcDiffTransmission;
	}

	public void setOnServerConnectedStatusListener(OnServerConnectedStatusListener onServerStatusListener) {
		this.onServerStatusListener = onServerStatusListener;
	}
	/**
	 * 设置基准站服务器连接对象，已经在内部对服务器监听开启
	 *
	 * @param hpcBaseNetDifTrans
	 */
	public synchronized void setHpcBaseNetDifTrans(HpcBaseDiffTransmission hpcBaseNetDifTrans) {
		// 对服务器状态从新监听
		if (hpcBaseNetDifTrans != null) {
			// Follows the same rules as setHpcNetDifTrans, applied to the base-station field.
			hpcBaseNetDifTrans.setOnServerChangedListener(new OnServerChangedListener() {
				@Override
				public void onServerChanged(ConnectivityManager connManager, NetworkInfo info) {
					L.e("移动网络：" + info.isAvailable());
				}
			});
		} else {
			if (mHpcBaseDiffTransmission != null) {
				mHpcBaseDiffTransmission.setOnServerChangedListener(null);
				mHpcBaseDiffTransmission.stop();
			}
		}
		this.mHpcBaseDiffTransmission = hpcBaseNetDifTrans;
	}

	/**
	 * 接收机设置完成后开始转发差分数据：千寻和其它服务器的连接在 start 之前收到的数据被丢弃
	 */
	public void start() {
		// The base-station transmission is not started here.
		if (getQxRtcmDiffTrans() != null) {
			getQxRtcmDiffTrans().start();
		}
		if (getHpcDiffTrans() != null) {
			getHpcDiffTrans().start();
		}
	}

	/**
	 * 差分服务器类型
	 */
	public enum ServerType {
		CORS, QX, ZHD
	}
}
