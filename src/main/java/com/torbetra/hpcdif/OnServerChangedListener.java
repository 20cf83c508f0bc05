/*
 * Turns each server connection change into an onServerChanged call that carries the phone's
 * connectivity manager and active network. The status, times and types passed to onChange are not
 * forwarded.
 */
package com.torbetra.hpcdif;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 服务器连接变化时报告手机当前的网络。只在 HpcDiffHelp 中创建，用它的 Context 取得网络信息。
 */
public abstract class OnServerChangedListener implements HpcNetDifComm.OnServerConnectionChangedListener {

	public abstract void onServerChanged(ConnectivityManager connManager, NetworkInfo info);

	@Override
	public void onChange(int status, String changeTime, String currTime, int optType, int networkType) {
		// Reads the context of the helper returned by getHpcDiffHelp(null); if that helper has no
		// context, the change is dropped.
		Context context = HpcDiffHelp.getHpcDiffHelp(null).mContext;
		if (context == null) {
			return;
		}
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager == null ? null : connManager.getActiveNetworkInfo();
		// With no active network, listeners are not called at all.
		if (info != null) {
			onServerChanged(connManager, info);
		}
	}
}
