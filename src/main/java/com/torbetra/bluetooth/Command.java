/*
 * Tracks the send state of one command. The sender records how many times it was sent and when,
 * while findResponse scans the shared receive buffer for the expected reply bytes and latches
 * hasResponse. The defaults are 3 for resendTimes, 1000 for ackMillisecond and 3000 for
 * cmdMaxMillisecond, and the five-argument constructor overrides them.
 */
package com.torbetra.bluetooth;

import java.util.List;

/**
 * 一条等待应答的指令：发送的字节、期望在接收缓冲中出现的应答字节，以及重发的次数和间隔
 */
public class Command {
	private final byte[] mCommand;
	private final byte[] mResponse;
	private int mSendTimes = 0;
	private long mLastTimeSendMillisecond = 0;
	private int mResendTimes = 3;
	private long mAckMillisecond = 1000;
	private long mCmdMaxMillisecond = 3000;
	private boolean mHasResponse = false;

	public Command(byte[] command, byte[] response) {
		this.mCommand = command;
		this.mResponse = response;
	}

	public Command(byte[] command, byte[] response, int resendTimes, long ackMillisecond, long cmdMaxMillisecond) {
		this(command, response);
		this.mResendTimes = resendTimes;
		this.mAckMillisecond = ackMillisecond;
		this.mCmdMaxMillisecond = cmdMaxMillisecond;
	}

	public byte[] getCommand() {
		return mCommand;
	}

	public int getSendTimes() {
		return mSendTimes;
	}

	public void setSendTimes(int sendTimes) {
		this.mSendTimes = sendTimes;
	}

	public long getLastTimeSendMillisecond() {
		return mLastTimeSendMillisecond;
	}

	public void setLastTimeSendMillisecond(long lastTimeSendMillisecond) {
		this.mLastTimeSendMillisecond = lastTimeSendMillisecond;
	}

	public int getResendTimes() {
		return mResendTimes;
	}

	public long getAckMillisecond() {
		return mAckMillisecond;
	}

	public long getCmdMaxMillisecond() {
		return mCmdMaxMillisecond;
	}

	public boolean hasResponse() {
		return mHasResponse;
	}

	/**
	 * 在接收缓冲中查找应答字节；没有期望应答的指令只要发出即视为已应答
	 */
	public void findResponse(List<Byte> buffer) {
		if (mResponse == null || mResponse.length == 0) {
			// With no expected bytes, the command counts as answered as soon as sendTimes is above
			// 0; before the first send it stays false.
			mHasResponse = mSendTimes > 0;
			return;
		}
		// Locks the list, so any writer that also synchronizes on it cannot change it mid-scan.
		synchronized (buffer) {
			int last = buffer.size() - mResponse.length;
			// Tries each start index. For example, with buffer 01 AA 55 and reply AA 55, last is
			// 1: i=0 fails at once and i=1 matches both bytes. A buffer shorter than the reply
			// makes last negative, so there is no match. Once hasResponse is true the loop does
			// not run again, so the flag stays set on later calls.
			for (int i = 0; i <= last && !mHasResponse; i++) {
				int j = 0;
				while (j < mResponse.length && buffer.get(i + j) == mResponse[j]) {
					j++;
				}
				mHasResponse = j == mResponse.length;
			}
		}
	}
}
