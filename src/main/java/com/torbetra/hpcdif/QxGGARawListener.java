/*
 * Each raw GGA from the receiver stamps lastReadTime, which SendGGATask checks, and is passed on
 * to the QX transmission when one exists.
 */
package com.torbetra.hpcdif;

/**
 * 把接收机输出的原始GGA语句转给当前的千寻连接（HpcDiffHelp.getNewListener）
 */
class QxGGARawListener implements com.torbetra.command.OnGGARawListener<byte[]> {
	final HpcDiffHelp helper;

	QxGGARawListener(HpcDiffHelp helper) {
		this.helper = helper;
	}

	@Override
	public void onGetNew(byte[] data) {
		helper.lastReadTime = System.currentTimeMillis();
		if (helper.getQxRtcmDiffTrans() != null) {
			helper.getQxRtcmDiffTrans().onGGAGetNew(data);
		}
	}
}
