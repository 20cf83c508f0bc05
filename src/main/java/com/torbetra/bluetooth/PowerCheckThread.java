/*
 * One-shot worker. It asks GeneralBluetooth to read the mainframe and stops if that request fails
 * or the wait is interrupted. Otherwise it posts the battery value as a what-0 message to
 * manager.mHandler.
 */
package com.torbetra.bluetooth;

/**
 * 读取一次主机参数（其中含电量），等应答到达后把电量交给 PowerCheckHandler
 */
class PowerCheckThread extends Thread {
	final PowerCheckManager manager;

	PowerCheckThread(PowerCheckManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		GeneralBluetooth bluetooth = GeneralBluetooth.getGeneralBluetooth(manager.mContext);
		if (!bluetooth.readMainframe()) {
			return;
		}
		try {
			// A fixed one-second wait for the reply to be parsed into the command structure before
			// the battery is read.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			return;
		}
		double battery = bluetooth.getCommandStructure().getBatteryPresent();
		manager.mHandler.obtainMessage(0, battery).sendToTarget();
	}
}
