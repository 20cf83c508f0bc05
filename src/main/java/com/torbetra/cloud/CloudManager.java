/*
 * Holds the cloud session state as a lazily created singleton: the connected and loginSucceeded
 * flags, the OnCloudImp result handler and the OnCloudListener status listener. Each incoming
 * reply goes to dispatchResponse by tag, which picks one of the parsers here and hands the result
 * to the handler. startReceive runs CloudReceiveTask, whose ticks drive checkHeartbeat.
 * startReconnect runs CloudReconnectTask, which repeats reconnect until a 515 login reply sets
 * loginSucceeded. setCloudImp must be called before any handled reply arrives, because
 * dispatchResponse calls the handler without a null check.
 */
package com.torbetra.cloud;

import com.torbetra.cloud.data.CloudUser;
import com.torbetra.cloud.data.FTParams;
import com.torbetra.cloud.data.FarmProjInfo;
import com.torbetra.cloud.data.FileInfo;
import com.torbetra.cloud.data.Files;
import com.torbetra.cloud.data.UserRole;
import com.torbetra.network.CloudOperate;
import com.torbetra.network.OnCloudImp;
import com.torbetra.network.OnCloudListener;
import com.torbetra.util.L;
import com.torbetra.util.CommonUtils2;
import com.torbetra.util.ByteConverter;

import java.util.ArrayList;
import java.util.List;

public class CloudManager {
	
	public static final int CONNECT_TIMEOUT_MS = 5000;
	public static final int REQUEST_TIMEOUT_MS = 3000;
	public static final int LONG_TIMEOUT_MS = 15000;
	public static final int TICK_INTERVAL_MS = 100;
	
	/**
	 * Number of failed heartbeats at which checkHeartbeat starts warning the listener.
	 */
	public static final int MAX_HEARTBEAT_TIMEOUTS = 5;
	/**
	 * CloudReconnectTask makes one try per second, so this bounds a reconnect run to roughly 100
	 * seconds.
	 */
	public static final int MAX_RECONNECT_ATTEMPTS = 100;  //重连次数
	private static final int RECONNECT_RETRY_LIMIT = 3;
	private static CloudManager instance;
	private static final int BUFFER_SIZE = 1024;
	private OnCloudImp cloudImp;
	private OnCloudListener cloudListener;
	
	/**
	 * Set only by a successful 515 login reply and cleared by resetConnection and startReconnect.
	 * logout and checkHeartbeat act only while it is true.
	 */
	protected boolean connected = false;
	/**
	 * CloudReconnectTask polls this flag to decide whether to keep retrying.
	 */
	public boolean loginSucceeded = false;
	
	private Thread reconnectThread;
	private Thread receiveThread;
	
	// starts above the heartbeat threshold so the first receive tick sends a heartbeat
	int tickCount = 150;
	/**
	 * Counts failed heartbeats. Only startReceive resets it, so a successful heartbeat does not
	 * clear earlier failures.
	 */
	private int heartbeatTimeouts = 0;
	
	/**
	 * Loop flag for CloudReceiveTask. Clearing it ends the loop after the current tick.
	 */
	public boolean receiving = false;
	
	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static CloudManager getInstance(){
		if(instance == null){
			instance = new CloudManager();
		}
		
		return instance;
	}
	
	/**
	 * Re-sends login with the name and password that packLogin stored in CloudUser. Success is
	 * recorded only when dispatchResponse handles the 515 reply.
	 */
	final void reconnect(){
		CloudOperate.getCloudOperate().login(CloudUser.getCloudUser().getUserName(), CloudUser.getCloudUser().getPassWord());
		L.i("cloud reconnect");
	}
	
	/**
	 * Waits at most 10 ms and then drops the reference. The thread is not interrupted, so it runs
	 * until it sees loginSucceeded or uses up its attempts.
	 */
	private void stopReconnectThread(){
		try{
			if(this.reconnectThread != null){
				this.reconnectThread.join(10);
				this.reconnectThread = null;
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Clears receiving before the 10 ms join so the receive loop can leave its while check.
	 */
	private void stopReceiveThread(){
		try {
			if(this.receiveThread != null){
				receiving = false;
				this.receiveThread.join(10);
				this.receiveThread = null;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Called when CloudReconnectTask gives up and from close. It clears both flags and detaches
	 * both worker threads.
	 */
	final void resetConnection(){
		this.loginSucceeded = false;
		this.connected = false;
		this.stopReconnectThread();
		this.stopReceiveThread();
	}
	
	/**
	 * Tag 200 means success. The role byte at offset 4 and the user id int at offset 5 are written
	 * into the shared CloudUser, which is then returned. Any other tag returns null. Tags 533, 534
	 * and 410 also reach the listener with that tag as the code; other tags are only logged.
	 */
	public CloudUser parseLoginResponse(byte[] response){
		short tag = ByteConverter.bytesToShort(response, 0, false);
		CloudUser cloudUser = null;
		if(tag == 200){
			UserRole role = UserRole.valueOf(response[4]);
			CloudUser.getCloudUser().setRole(role);
			
			int userId = ByteConverter.bytesToInt(response, 5, false);
			
			CloudUser.getCloudUser().setUserId(userId);
			
			cloudUser = CloudUser.getCloudUser();
			L.i("登录返回："+CloudUser.getCloudUser().toString());
		}else{
			L.i("登录返回："+"tag"+tag);
			if(this.cloudListener != null){
				if(tag == 533){ //533 用户名不存在
					this.cloudListener.onStatusChanaged("用户名不存在", 533);
				}else if(tag == 534){ //534 密码错误. 
					this.cloudListener.onStatusChanaged("用户名密码错误", 534);
				}
				if(tag == 410){ //用户名重复登录	410
					this.cloudListener.onStatusChanaged("用户名重复登陆，被踢下线", 410);
				}
			}
		}
		return cloudUser;
	}
	
	/**
	 * Routes a reply by its tag. Each length check makes sure the matching parser has enough bytes
	 * before it reads fixed offsets. Unknown tags are dropped.
	 */
	public void dispatchResponse(int responseTag,byte[] responseData){
		switch (responseTag) {
		case 515:
			// Only a 10-byte body is parsed: tag at 0, role at 4, user id at 5 to 8. Other lengths
			// are ignored without a callback.
			if(responseData.length == 10){  //登录返回通知
				CloudUser user = this.parseLoginResponse(responseData);
				if(user != null){
					this.connected = true;
					this.loginSucceeded = true;
					cloudImp.onLogin(user);
					if(cloudListener != null){
						cloudListener.onStatusChanaged("用户登录成功", 1002);
					}
				}else{
					// The handler gets null here, so onLogin must accept a failed login.
					cloudImp.onLogin(user);
					if(cloudListener != null){
						cloudListener.onStatusChanaged("用户登录失败", 1003);
					}
				}
			}
			break;
		case 1043:  //添加农田项目返回
			if(responseData.length == 8){
				FarmProjInfo farmProj = this.parseFarmProjInfo(responseData);
				// parseFarmProjInfo already reports non-200 tags itself, so this call covers only
				// 200. Each reply yields exactly one onAddFarmProj call.
				if(ByteConverter.bytesToShort(responseData, 0, false) == 200){
					cloudImp.onAddFarmProj(200, farmProj);
				}
			}
			break;
		case 1044:  //搜索农田项目信息返回
			if(responseData.length>4){
				// This can still be null when the tag is not 200.
				List<FarmProjInfo> list = parseFarmProjList(responseData);
				cloudImp.onSearchFarmProjInfo(list);
			}else{
				cloudImp.onSearchFarmProjInfo(null);
			}
			break;
			
		case 1045: //检索农田项目里的文件信息
			if(responseData.length >= 4){
				// parseFileList never returns null, so this branch passes a list, possibly empty.
				List<FileInfo> list = parseFileList(responseData);
				cloudImp.onSearchFarmProjFileInfo(list);
			}else{
				cloudImp.onSearchFarmProjFileInfo(null);
			}
			break;
		case 1047: //检索文件返回
			// 296 = 4 + 32 + 4 + 256, the layout that parseFiles reads.
			if(responseData.length == 296){
				Files files = parseFiles(responseData);
				cloudImp.onSearchFiles(files);
			}
			break;
		// 0x1C is 28, the status code passed to the listener, asking the client to log in again.
		case 0x1C:
			L.i("receive log in command ... ");
			if(this.cloudListener != null){
				cloudListener.onStatusChanaged("通知客户端重新登录", 28);
			}
			break;
		default:
			break;
		}
	}
	
	
	public void setCloudImp(OnCloudImp cloudImp){
		this.cloudImp = cloudImp;
	}
	
	public void setCloudListener(OnCloudListener cloudListener) {
		this.cloudListener = cloudListener;
	}
	
	/**
	 * Reads the id at offset 4 whatever the tag. For a non-200 tag it reports to the handler
	 * itself, and dispatchResponse skips its own call for that case.
	 */
	public FarmProjInfo parseFarmProjInfo(byte[] responseData){
		FarmProjInfo farmProjInfo = null;
		short tag = ByteConverter.bytesToShort(responseData, 0, false);
		if(tag == 200){
			farmProjInfo = new FarmProjInfo();
			farmProjInfo.setId(ByteConverter.bytesToInt(responseData, 4, false));
		}else{
			farmProjInfo = new FarmProjInfo();
			farmProjInfo.setId(ByteConverter.bytesToInt(responseData, 4, false));
			cloudImp.onAddFarmProj(tag, farmProjInfo);
		}
		L.i("添加/修改农田项目返回："+"tag"+tag+"=="+farmProjInfo.toString());
		return farmProjInfo;
	}
	
	/**
	 * Returns the field as it is, or null when no handler was set.
	 */
	public OnCloudImp getCloudImp(){
		if(cloudImp == null){
			return null;
		}else{
			return cloudImp;
		}
	}
	
	
	/**
	 * Returns null for a non-200 tag or an empty payload. Example: the GB2312 text
	 * "7,A,t1,u1,3.5;8,B,t2,u2,1.0" gives two entries, with ids 7 and 8 and distances 3.5 and 1.0.
	 */
	public List<FarmProjInfo> parseFarmProjList(byte[] responseData) {
		// entries separated by ';', fields by ',': id,name,updateTime,uploaderName,distance
		List<FarmProjInfo> list = new ArrayList<FarmProjInfo>();
		try {
			short tag = ByteConverter.bytesToShort(responseData, 0, false);
			if(tag == 200){
				if(responseData.length>4){
					byte[] bytes = new byte[responseData.length-4];
					System.arraycopy(responseData, 4, bytes, 0, bytes.length);
					String str = new String(bytes,"GB2312");
					String[] strarr = str.split(";");
					for (int i = 0; i < strarr.length; i++) {
						String[] data = strarr[i].split(",");
						FarmProjInfo newFarm = new FarmProjInfo();
						// An entry with fewer than five fields throws here. The catch below then
						// returns only the entries parsed before it.
						newFarm.setId(CommonUtils2.parseIntSafe(data[0]));
						newFarm.setName(data[1]);
						newFarm.setUpdateTime(data[2]);
						newFarm.setUploaderName(data[3]);
						newFarm.setDistance(CommonUtils2.parseDoubleSafe(data[4]));
						list.add(newFarm);
					}
					
				}else{
					L.i("检索农田项目信息返回："+"该用户附近无农田信息");
					return null;
				}
			}else{
				L.i("检索农田项目信息返回："+"检索失败");
				return null;
			}
		} catch (Exception e) {
			L.ii(e.getMessage());
		}
		return list;
	}
	
/**
 * Sends exit only while connected and leaves the flags alone; close clears them afterwards.
 */
public void logout(){
	
		if(this.connected){
			CloudOperate.getCloudOperate().exit();
			L.i("EXIT...");
		}
		
	
	}
		
		
	
	
	/**
	 * Same layout as parseFarmProjList with three fields per entry. It always returns a list:
	 * empty for a non-200 tag or no payload, partial if an entry is short.
	 */
	public List<FileInfo> parseFileList(byte[] responseData) {
		// entries separated by ';', fields by ',': fileId,fileName,fileLength
		List<FileInfo> list = new ArrayList<FileInfo>();
		try {
			short tag = ByteConverter.bytesToShort(responseData, 0, false);
			if(tag == 200){
				if(responseData.length > 4){
					byte[] bytes = new byte[responseData.length-4];
					System.arraycopy(responseData, 4, bytes, 0, bytes.length);
					String str = new String(bytes,"GB2312");
					String[] strarr = str.split(";");
					for (int i = 0; i < strarr.length; i++) {
						String[] data = strarr[i].split(",");
						FileInfo file = new FileInfo();
						file.setFileId(CommonUtils2.parseIntSafe(data[0]));
						file.setFileName(data[1]);
						file.setFileLength(CommonUtils2.parseLongSafe(data[2]));
						list.add(file);
					}
				}else{
					L.i("检索农田项目里的文件信息返回："+"该项目无项目文件");
					return list;
				}
			}else{
				L.i("检索农田项目里的文件信息返回："+"检索失败");
				return list;
			}
		} catch (Exception e) {
			L.ii(e.getMessage());
			return list;
		}
		return list;
	}
	
	/**
	 * Sets both flags to false before starting, so a fresh CloudReconnectTask sees loginSucceeded
	 * false and starts retrying.
	 */
	public void startReconnect(){
		stopReconnectThread();
		this.loginSucceeded = false;
		this.connected = false;
		// stopReconnectThread has normally cleared the reference. Creation is skipped only if its
		// join threw before the clear.
		if(this.reconnectThread == null){
			this.reconnectThread = new Thread(new CloudReconnectTask(this));
			this.reconnectThread.setDaemon(true);
			this.reconnectThread.start();
		}
	}
	
	/**
	 * For a non-200 tag it returns a Files with no params set. A body shorter than 296 bytes makes
	 * the copy throw, which is logged, and the same empty Files is returned.
	 */
	public Files parseFiles(byte[] responseData) {
		// tag(4) + tagName(32) + uploadTime(4) + contentName(256)
		Files files = new Files();
		try {
			short tag = ByteConverter.bytesToShort(responseData, 0, false);
			if(tag == 200){
				byte[] tagnamebytes = new byte[32];
				System.arraycopy(responseData, 4, tagnamebytes, 0, 32);
				// Decoded with the platform default charset, then trailing NUL padding is removed.
				String tagName = new String(tagnamebytes).replaceAll("\0", "");
				int uploadtime = ByteConverter.bytesToInt(responseData, 36, false);
				byte[] namebytes = new byte[256];
				System.arraycopy(responseData, 40, namebytes, 0, 256);
				String contentName = new String(namebytes).replaceAll("\0", "");
				FTParams params = new FTParams(tagName, uploadtime, contentName);
				files.setParams(params); 
			}
		}catch(Exception e){
			L.ii(e.getMessage());
		}
		return files;
	}
	
	/**
	 * Called by CloudReceiveTask about every 100 ticks. A non-zero heartbeat result counts as a
	 * failure. The method only notifies the listener and does not start a reconnect itself.
	 */
	public void checkHeartbeat()
	{
		if(this.connected){
			int result = CloudOperate.getCloudOperate().heartbeat();
			if(result == 0){
				L.i("heart beat --- ");
			}else{
				++this.heartbeatTimeouts;
				// Because the counter is not reset on success, the fifth failure warns, and so
				// does every later failure until startReceive runs.
				if(this.heartbeatTimeouts >= MAX_HEARTBEAT_TIMEOUTS){
					if(this.cloudListener != null){
						this.cloudListener.onStatusChanaged("心跳包应答检测失败，请启动自动重连", 1010);
					}
					L.i("heart beat is time out, auto reconnecting --- ");
				}
			}
		}
		
	}
	
	/**
	 * If a receive thread is still referenced, only the flags are reset and no second thread
	 * starts.
	 */
	public void startReceive(){
		this.heartbeatTimeouts = 0;
		receiving = true;
		if(receiveThread == null){
			receiveThread = new Thread(new CloudReceiveTask(this));
			receiveThread.setDaemon(true);
			receiveThread.start();
		}
	}
	
	/**
	 * logout must run first, since it checks connected and resetConnection clears that flag.
	 */
	public void close(){
		logout();
		resetConnection();
	}

}
