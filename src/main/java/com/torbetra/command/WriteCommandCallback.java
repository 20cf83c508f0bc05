package com.torbetra.command;

/**
 * 设置指令的结果回调：cmd 为 setMainframe、setCaster、setLocation 或 setStationNumber，result 0 表示成功
 */
public interface WriteCommandCallback {
	void onWriteResults(String cmd, int result);
}
