/*
 * Sends cloud requests through the shared TorbetraService native client and hands listeners on to
 * CloudManager and TorbetraService. Each request method packs its arguments with
 * CloudPacketBuilder and passes the bytes to packetProtocol, with the service delegate and the
 * current mConnid as both sender and target id. connectServer has to run before any request,
 * because it stores the connection id that the later calls read. It also sends the credentials
 * held in CloudUser, which login fills. Transfer start and stop go to TransferService instead of
 * the cloud connection.
 */
package com.torbetra.network;

import com.torbetra.cloud.CloudManager;
import com.torbetra.cloud.CloudPacketBuilder;
import com.torbetra.cloud.data.CloudUser;
import com.torbetra.cloud.data.ProtocolType;
import com.torbetra.util.L;
import com.torbetra.util.CommonUtils2;

/**
 * Facade over the native client in TorbetraService. Each request builds a payload with
 * CloudPacketBuilder and sends it on the current connection id, tagged with a ProtocolType command
 * number.
 */
public class CloudOperate {
	/**
	 * Created on the first call to getCloudOperate and reused after that.
	 */
	private static CloudOperate mCloudOperate;

	private OnCloudListener mOnCloudListener;
	private OnCloudImp mOnCloudImp;

	/**
	 * The last address given to connectServer. It is stored before the connect attempt, so it is
	 * kept even when appendClient returns a negative id.
	 */
	public String mIp = "";
	public int mPort = 0;

	private CloudOperate() {
		// Touching the service runs its static block and constructor, so the native library is
		// loaded and mDelegate is obtained before any request is sent.
		TorbetraService.getTorbetraService();
	}

	public static CloudOperate getCloudOperate() {
		if (mCloudOperate == null) {
			mCloudOperate = new CloudOperate();
		}
		return mCloudOperate;
	}

	/**
	 * 发送添加农场工程命令
	 */
	public void addFarmProj(int farmId, String path, double latitude,
			double longitude) {
		// An empty path sends nothing and returns without a result, so the caller gets no sign
		// that the request was skipped.
		if (CommonUtils2.isEmpty(path)) {
			return;
		}
		byte[] bytes = CloudPacketBuilder.getInstance()
				.packFarmLocation(farmId, path, latitude, longitude);

		TorbetraService.getTorbetraService().packetProtocol(
				TorbetraService.getTorbetraService().mDelegate,
				TorbetraService.getTorbetraService().mConnid,
				TorbetraService.getTorbetraService().mConnid,
				ProtocolType.ADD_FARM_PROJ.toInt(), bytes, bytes.length);
	}

	private int getConnectionState() {

		return 0;
	}

	/**
	 * connect to cloud server
	 */
	public boolean connectServer(String ip, int port) {
		if (CommonUtils2.isEmpty(ip)) {
			return false;
		}
		mIp = ip;
		mPort = port;
		// appendClient's return value is written to mConnid whether or not it is negative. A
		// failed attempt therefore replaces the previous connection id that later requests would
		// use.
		int result = TorbetraService.getTorbetraService().appendClient(
				TorbetraService.getTorbetraService().mDelegate, ip, port,
				CloudUser.getCloudUser().getUserName(),
				CloudUser.getCloudUser().getPassWord(), "22222222",
				CloudUser.getCloudUser().getLoginMedia(),
				CloudUser.getCloudUser().getLoginType());
		TorbetraService.getTorbetraService().mConnid = result;
		L.i("==连接服务器==" + "appendClient==" + "connId: "
				+ result);
		// Any id of zero or above counts as connected; a negative value returns false.
		return result >= 0;
	}

	public boolean disconnectServer() {

		int result = TorbetraService.getTorbetraService().removeClient(
				TorbetraService.getTorbetraService().mDelegate,
				TorbetraService.getTorbetraService().mConnid);

		return result >= 0;
	}

	/**
	 * 退出登陆
	 */
	public void exit() {

		// The logout command carries an empty payload and does not close the connection. logout
		// below closes it without sending this packet.
		byte[] bytes = CloudPacketBuilder.getInstance().packEmpty();

		TorbetraService.getTorbetraService().packetProtocol(
				TorbetraService.getTorbetraService().mDelegate,
				TorbetraService.getTorbetraService().mConnid,
				TorbetraService.getTorbetraService().mConnid,
				ProtocolType.EXIT.toInt(), bytes, bytes.length);
	}

	/**
	 * 立即发送心跳包，返回发送结果
	 */
	public int heartbeat() {

		// Unlike the other senders, this one returns the raw packetProtocol result so the caller
		// can check the send.
		byte[] bytes = CloudPacketBuilder.getInstance().packNoPayload();

		return TorbetraService.getTorbetraService().packetProtocol(
				TorbetraService.getTorbetraService().mDelegate,
				TorbetraService.getTorbetraService().mConnid,
				TorbetraService.getTorbetraService().mConnid,
				ProtocolType.HEART_BEAT.toInt(), bytes, bytes.length);
	}

	/**
	 * login to cloud server
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 */
	public boolean login(String userName, String password) {

		// If either credential is empty, the method returns false before CloudUser is changed or
		// anything is sent.
		if (CommonUtils2.isEmpty(userName)) {
			return false;
		}
		if (CommonUtils2.isEmpty(password)) {
			return false;
		}
		// The same media 2 and type 1 are stored in CloudUser and packed below, so a later
		// connectServer sends matching login values.
		CloudUser.getCloudUser().setLoginMedia(2);
		CloudUser.getCloudUser().setLoginType(1);
		CloudUser.getCloudUser().setUserName(userName);
		CloudUser.getCloudUser().setPassWord(password);

		byte[] bytes = CloudPacketBuilder.getInstance().packLogin(2, 1,
				userName, password);
		int result = TorbetraService.getTorbetraService().packetProtocol(
				TorbetraService.getTorbetraService().mDelegate,
				TorbetraService.getTorbetraService().mConnid,
				TorbetraService.getTorbetraService().mConnid,
				ProtocolType.LOG_IN.toInt(), bytes, bytes.length);
		L.i("登錄" + "appendPacket" + " commid"
				+ ProtocolType.LOG_IN.toInt());
		// Only a packetProtocol result of exactly 0 counts as success, whereas connectServer
		// accepts any non-negative value.
		return result == 0;
	}

	/**
	 * logout from cloud server
	 */
	public void logout() {

		// CloudManager is closed before the native client is removed. The result of
		// disconnectServer is discarded.
		CloudManager.getInstance().close();
		CloudManager.getInstance().loginSucceeded = true;
		disconnectServer();

	}

	/**
	 * 根据农场ID获得农场中的工程文件列表
	 */
	public void searchFarmProjFileInfo(int farmId) {
		byte[] bytes = CloudPacketBuilder.getInstance().packInt(farmId);
		TorbetraService.getTorbetraService().packetProtocol(
				TorbetraService.getTorbetraService().mDelegate,
				TorbetraService.getTorbetraService().mConnid,
				TorbetraService.getTorbetraService().mConnid,
				ProtocolType.SEARCH_FARM_PROJ_FILE_INFO.toInt(), bytes,
				bytes.length);
	}

	/**
	 * 请求搜索经纬度周边农场信息
	 */
	public void searchFarmProjInfo(int pageSize, double latitude,
			double longitude, double radius) {

		byte[] bytes = CloudPacketBuilder.getInstance().packPosition(pageSize,
				latitude, longitude, radius);
		TorbetraService.getTorbetraService().packetProtocol(
				TorbetraService.getTorbetraService().mDelegate,
				TorbetraService.getTorbetraService().mConnid,
				TorbetraService.getTorbetraService().mConnid,
				ProtocolType.SEARCH_FARM_PROJ_INFO.toInt(), bytes,
				bytes.length);
	}

	/*
	 * 查询云端的工程信息、参考站信息
	 */

	public void searchFile(int offset, int exportType, int minNumber,
			int maxNumber, int sortType, int sortDesc, String filter) {
		// Paged listing request sent as FILES; the overload below asks for one named file with
		// FILE_SEARCH instead.
		byte[] bytes = CloudPacketBuilder.getInstance().packProjectCommand(
				offset, exportType, minNumber, maxNumber, sortType, sortDesc,
				filter);
		TorbetraService.getTorbetraService().packetProtocol(
				TorbetraService.getTorbetraService().mDelegate,
				TorbetraService.getTorbetraService().mConnid,
				TorbetraService.getTorbetraService().mConnid,
				ProtocolType.FILES.toInt(), bytes, bytes.length);
	}

	/*
	 * 查询云端的工程信息、参考站信息
	 */
	public void searchFile(int localFileType, String pathName, String filename) {
		byte[] bytes = CloudPacketBuilder.getInstance().packNamePair(localFileType, pathName, filename);
		TorbetraService.getTorbetraService().packetProtocol(
				TorbetraService.getTorbetraService().mDelegate,
				TorbetraService.getTorbetraService().mConnid,
				TorbetraService.getTorbetraService().mConnid,
				ProtocolType.FILE_SEARCH.toInt(), bytes,
				bytes.length);
	}

	public void setCallback(TransferCallback callback) {
		TransferService.getTransferService().setCallback(callback);
	}

	public void setOnCloudImp(OnCloudImp CloudImp) {
		mOnCloudImp = CloudImp;

		// TorbetraService.onConnect later calls onConnectServer on the imp that CloudManager
		// holds.
		CloudManager.getInstance().setCloudImp(mOnCloudImp);
	}

	/**
	 * TorbetraService needs this listener to forward received packets. Without it, onReceive
	 * passes nothing on to CloudManager.
	 */
	public void setOnCloudListener(OnCloudListener listener) {
		mOnCloudListener = listener;
		TorbetraService.getTorbetraService().setOnCloudListener(listener);

		CloudManager.getInstance().setCloudListener(listener);
	}

	public void startHeartbeat() {
		// This only delegates to CloudManager.startReceive and sends no packet itself; heartbeat
		// above sends one immediately.
		CloudManager.getInstance().startReceive();
	}

	public void startReconnect() {
		CloudManager.getInstance().startReconnect();
	}

	public int startTransfer(String sUserPath, int nPort, String sUserPwd,
			String ip, int port, int transferMode) {

		// the port argument is passed on to the native call
		int result = TransferService.getTransferService().startTransfer(
				TransferService.getTransferService().mDelegate, sUserPath,
				nPort, sUserPwd, ip, port, transferMode);
		// The native result is returned unchanged.
		return result;
	}

	public int stopTransfer(String sUserPath, int nPort) {

		// Uses TransferService's own delegate rather than the cloud connection id; a transfer is
		// identified by user path and port.
		int result = TransferService.getTransferService().stopTransfer(
				TransferService.getTransferService().mDelegate, sUserPath,
				nPort);

		return result;
	}
}
