/*
 * Wraps an ICommunication link with command sending and a read loop run by its ReceiveController.
 * Outgoing commands are queued with the controller, written, then waited on by sendCommand or
 * resent by the read loop until a response turns up in mDataBuffer. The Handler set through
 * setHandler receives the loop's events, so it must be set before startReceive, stopReceive or
 * startReconnect. Methods such as open, close and write dereference mComm, so a Receive built with
 * null needs setComm first.
 */
package com.torbetra.bluetooth;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class Receive implements ICommandSender {
    /**
     * Shared by every Receive instance; changeBufferSize keeps it between 12288 and 65536.
     */
    static int DATA_BUFFER = 1024 * 12;
    private static final int TIME_INTERVAL = 10;
    /** 读取数据最长间隔时间 */
    public static final int WAIT_DATA_TIME = 3000;

    /**
     * When true, ReadTask stops posting received chunks; each open resets it to false.
     */
    boolean blOverDay = false;
    public boolean ConnectLastGPS = false;
    Handler mH;
    List<Byte> mDataBuffer = new ArrayList<Byte>(new ArrayList<Byte>());
    protected ReceiveController blhProvider;
    protected ICommunication mComm;

    /**
     * A null communication leaves mComm unset, and start then launches no read loop.
     */
    public Receive(ICommunication communication) {
	super();
	if (communication != null)
	    this.mComm = communication;
	blhProvider = new ReceiveController(this);
    }

    public static void changeBufferSize(int size) {
	// Example: 8000 becomes 12288, 100000 becomes 65536, 20000 is kept.
	if(size >= 1024 * 12) {
	    DATA_BUFFER = size;
	}
	else {
	    DATA_BUFFER = 1024 * 12;
	}
	if(DATA_BUFFER > 1024 * 64) {
	    DATA_BUFFER = 1024 * 64;
	}
    }

    /**
     * The count and timestamp are set before the write and whatever it returns; ReadTask's resend
     * rule reads both.
     */
    final void send(Command cmd) {
	cmd.setSendTimes(cmd.getSendTimes() + 1);
	cmd.setLastTimeSendMillisecond(System.currentTimeMillis());
	write(cmd.getCommand(), 0, cmd.getCommand().length);
    }

    /**
     * Blocks the caller: false at once on a closed link, otherwise registers cmd so the read loop
     * can match its reply, then polls every 200 ms until a reply or getCmdMaxMillisecond passes. A
     * 1000 ms limit gives about five polls.
     */
    private boolean sendCommand(Command cmd, boolean first) {

	if (!mComm.isOpen())
	    return false;
	long startTime = System.currentTimeMillis();
	blhProvider.addCommand(cmd);
	// When first is false the read loop makes the first send, since sendTimes is still 0.
	if (first) {
	    send(cmd);
	}
	while (!cmd.hasResponse()
		&& System.currentTimeMillis() - startTime < cmd.getCmdMaxMillisecond()) {
	    try {
		Thread.sleep(200);
	    } catch (Exception e) {
	    }
	}
	// Removed on timeout too, so the read loop stops resending it.
	blhProvider.removeCommand(cmd);

	cmd.hasResponse();
	return cmd.hasResponse();
    }

    public boolean close() {
	// The loop is stopped before the link closes; returns true when the link reports closed.
	stopReceive();
	if (mComm.isOpen())
	    mComm.close();

	return mComm.isOpen() == false;
    }

    /**
     * get value of mComm
     * 
     * @return
     */
    public ICommunication getComm() {
	return mComm;
    }

    public final String getDeviceSetting() {
	return mComm.getDeviceSetting();
    }

    /**
     * get value of mH
     * 
     * @return
     */
    protected Handler getHandler() {
	return mH;
    }

    public final boolean isOpened() {
	return mComm.isOpen();
    }

    /**
     * 获取blOverDay
     * 
     * @return the blOverDay
     * @category get方法
     */
    public boolean isOverDay() {
	return blOverDay;
    }

    public boolean open() {
	return open(getDeviceSetting());
    }

    public boolean open(String setting) {
	blOverDay = false;
	// A RuntimeException from setting or opening is swallowed; isOpen decides the result.
	try {
	    this.setDeviceSetting(setting);
	    mComm.open();
	} catch (RuntimeException e) {
	}
	return mComm.isOpen();
    }

    @Override
    public void pauseReadTask() {
	blhProvider.pauseRead();
	// Blocks 1 s after asking for a pause; the loop pauses only when it next checks state, and not
	// at all unless it is running in Normal.
	try {
	    Thread.sleep(1000);
	} catch (Exception e) {
	}
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
	// -1 when closed, the same no-data value ReadTask checks.
	if (!mComm.isOpen())
	    return -1;
	return mComm.read(buffer, offset, length);
    }

    public void removeCommand(Command command) {
	blhProvider.removeCommand(command);
    }

    @Override
    public void resumeReadTask() {
	blhProvider.resumeRead();
    }

    @Override
    public boolean sendCommand(Command cmd) {
	return sendCommand(cmd, true);
    }

    /**
     * Same path as sendCommand: one immediate send, then the wait loop.
     */
    @Override
    public boolean sendCommandAtLeastOnce(Command cmd) {
	return sendCommand(cmd, true);
    }

    /**
     * set value of mComm
     * 
     * @param comm
     */
    public void setComm(ICommunication comm) {
	this.mComm = comm;
    }

    public final void setDeviceSetting(String deviceSetting) {
	mComm.setDeviceSetting(deviceSetting);
    }

    /**
     * set value of mH
     * 
     * @param h
     */
    protected void setHandler(Handler h) {
	this.mH = h;
    }

    /**
     * 设置blOverDay
     * 
     * @param blOverDay
     *            the blOverDay to set
     * @category set方法
     */
    public void setIsOverDay(boolean blOverDay) {
	this.blOverDay = blOverDay;
    }

    public void startReceive() {
	blhProvider.start();
    }

    public void startReconnect() {
	// Has effect only while the read loop is running.
	blhProvider.startReconnect();
    }

    public void stopReceive() {
	blhProvider.stop();
    }

    public void stopReconnect() {
	blhProvider.stopReconnect();
    }

    @Override
    public boolean write(String data) {
	if (!mComm.isOpen())
	    return false;
	return mComm.write(data);
    }

    @Override
    public boolean write(byte[] data) {
	if (!mComm.isOpen())
	    return false;
	return mComm.write(data);
    }

    @Override
    public boolean write(byte[] data, int offset, int length) {
	if (!mComm.isOpen())
	    return false;
	return mComm.write(data, offset, length);
    }

    public boolean writeLine(String data) {
	// Appends CR LF to the line.
	return write(data + "\r\n");
    }
}
