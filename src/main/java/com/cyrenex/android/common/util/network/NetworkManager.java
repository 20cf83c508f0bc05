/*
 * Keeps one process-wide receiver for connectivity broadcasts and passes changes on to registered
 * callbacks. init must run first: it builds the instance, records the current state and registers
 * with the application context. Before init, getIntance returns null. Each broadcast re-reads the
 * active network, and callbacks hear only flips between connected and disconnected.
 */
package com.cyrenex.android.common.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听系统的网络变化，并通知注册的回调（全局唯一，init 之后可用）
 */
public class NetworkManager extends BroadcastReceiver {
	private static NetworkManager mInstance;

	private final Context mContext;
	private final List<NetworkChangedCallback> mCallbacks = new ArrayList<NetworkChangedCallback>();
	private boolean mLastConnected;

	private NetworkManager(Context context) {
		// The application context outlives any activity passed in, so the registration below lasts
		// for the process.
		mContext = context.getApplicationContext();
		mLastConnected = isNetworkAvailable();
		mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static synchronized void init(Context context) {
		// Later calls are ignored, including the context they pass.
		if (mInstance == null) {
			mInstance = new NetworkManager(context);
		}
	}

	public static synchronized NetworkManager getIntance() {
		return mInstance;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void registerCallback(NetworkChangedCallback callback) {
		synchronized (mCallbacks) {
			// Null and repeated registrations are ignored, so each callback is told once per
			// change.
			if (callback != null && !mCallbacks.contains(callback)) {
				mCallbacks.add(callback);
			}
		}
	}

	public void unregisterCallback(NetworkChangedCallback callback) {
		synchronized (mCallbacks) {
			mCallbacks.remove(callback);
		}
	}

	/**
	 * 只在连通性真正改变时通知
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean connected = isNetworkAvailable();
		// Broadcasts that leave the connected state unchanged are dropped here.
		if (connected == mLastConnected) {
			return;
		}
		mLastConnected = connected;
		List<NetworkChangedCallback> callbacks;
		synchronized (mCallbacks) {
			// Callbacks run on a copy outside the lock, so one may register or unregister during
			// notification without a concurrent-modification error.
			callbacks = new ArrayList<NetworkChangedCallback>(mCallbacks);
		}
		for (NetworkChangedCallback callback : callbacks) {
			callback.onNetworkChanged(connected);
		}
	}
}
