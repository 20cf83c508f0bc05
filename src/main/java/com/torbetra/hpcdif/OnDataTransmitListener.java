/*
 * Three callbacks for the differential link; DataTransListener implements all three but acts only
 * on onRTKReceive.
 */
package com.torbetra.hpcdif;

/**
 * 差分服务器数据的监听：onHPCReceive 收到的原始数据，onRTKReceive 解析出的差分数据
 */
public interface OnDataTransmitListener {
	void onHPCReceive(byte[] data, boolean isValid);

	void onRTKReceive(byte[] data, boolean isValid);

	void onBaseStationDisconnect();
}
