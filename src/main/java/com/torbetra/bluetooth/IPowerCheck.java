/*
 * Single callback receiving one battery reading per check.
 */
package com.torbetra.bluetooth;

/**
 * 电量检测的回调，battery 为主机返回的电量
 */
public interface IPowerCheck {
	void onPowerCheck(double battery);
}
