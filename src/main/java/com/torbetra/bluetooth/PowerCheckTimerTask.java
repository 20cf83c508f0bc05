/*
 * Runs on the Timer's thread and hands each tick to manager.checkPower.
 */
package com.torbetra.bluetooth;

import java.util.TimerTask;

/**
 * 定时触发一次电量检测
 */
class PowerCheckTimerTask extends TimerTask {
	final PowerCheckManager manager;

	PowerCheckTimerTask(PowerCheckManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.checkPower();
	}
}
