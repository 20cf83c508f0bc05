/*
 * Link abstraction: pause or resume reading, read bytes, write text or bytes, and send Command
 * objects. Each send or write reports success as a boolean.
 */
package com.torbetra.bluetooth;

/**
 * 指令发送接口
 */
public interface ICommandSender {
	void pauseReadTask();

	void resumeReadTask();

	int read(byte[] buffer, int offset, int length);

	boolean sendCommand(Command cmd);

	boolean sendCommandAtLeastOnce(Command cmd);

	boolean write(String data);

	boolean write(byte[] data);

	boolean write(byte[] data, int offset, int length);
}
