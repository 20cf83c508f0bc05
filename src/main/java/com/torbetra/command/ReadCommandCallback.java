/*
 * Receives decoded read replies, with one method per reply kind: mainframe mode, caster details,
 * location parameters and station number.
 */
package com.torbetra.command;

/**
 * 读取指令的结果回调
 */
public interface ReadCommandCallback {
	void onMainframe(int workMode, int dataLink);

	void onCaster(String ip, int port, String user, String pwd, String node, int serverType);

	void onLocation(double b, double l, double h, double uh, double antH, int cutOff, int ggaHz);

	void onStationNumber(String stationNumber);
}
