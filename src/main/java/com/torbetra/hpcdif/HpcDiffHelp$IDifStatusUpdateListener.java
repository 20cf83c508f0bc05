/*
 * Callback that receives a flag each time the differential status is updated.
 */
package com.torbetra.hpcdif;

/**
 * 差分状态更新的监听
 */
public interface HpcDiffHelp$IDifStatusUpdateListener {
	void onDifStatusUpdate(boolean isDif);
}
