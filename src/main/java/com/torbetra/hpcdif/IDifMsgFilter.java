/*
 * Filter that is handed a response byte buffer and an RTCM byte buffer.
 */
package com.torbetra.hpcdif;

import java.util.ArrayList;

/**
 * 差分数据缓冲的过滤器
 */
public interface IDifMsgFilter {
	void filterDifMsg(ArrayList<Byte> responseData, ArrayList<Byte> rtcmData);
}
