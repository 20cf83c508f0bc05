/*
 * Listener that NetworkManager calls with the new connected state whenever that state changes.
 */
package com.cyrenex.android.common.util.network;

/**
 * 网络连通性变化的回调
 */
public interface NetworkChangedCallback {
	void onNetworkChanged(boolean isConnected);
}
