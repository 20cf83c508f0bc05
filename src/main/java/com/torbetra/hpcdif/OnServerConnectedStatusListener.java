package com.torbetra.hpcdif;

/**
 * 差分服务器连接状态：101 网络可用，102 网络不可用，104 连上服务器，105 连接失败，106 登录成功，
 * 107 登录失败，200 完成
 */
public interface OnServerConnectedStatusListener {
	void onStatusChanaged(int code, String msg);
}
