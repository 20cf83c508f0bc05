/*
 * Passes on only the RTK stream: each non-null, non-empty onRTKReceive payload is wrapped in a
 * GPS93DataPackage for onReceived, while HPC data and base-station disconnects are ignored.
 */
package com.torbetra.hpcdif;

/**
 * 只关心解析出的差分数据：每包 RTCM 数据以 GPS93DataPackage 交给 onReceived
 */
public abstract class DataTransListener implements OnDataTransmitListener {

	public abstract void onReceived(GPS93DataPackage dataPackage);

	@Override
	public void onHPCReceive(byte[] data, boolean isValid) {
	}

	@Override
	public void onRTKReceive(byte[] data, boolean isValid) {
		if (data != null && data.length > 0) {
			onReceived(new GPS93DataPackage(data));
		}
	}

	@Override
	public void onBaseStationDisconnect() {
	}
}
