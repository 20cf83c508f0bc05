/*
 * Base-station variant of HpcDiffTransmission that adds nothing of its own: it only forwards
 * context, host, port and protocol type to the parent constructor.
 */
package com.torbetra.hpcdif;

import android.content.Context;

import com.torbetra.bluetooth.NetWorkComm;

/**
 * 基准站一侧与差分服务器的连接，与 HpcDiffTransmission 相同
 */
public class HpcBaseDiffTransmission extends HpcDiffTransmission {

	public HpcBaseDiffTransmission(Context context, String host, int port, NetWorkComm.ProtocolType type) {
		super(context, host, port, type);
	}
}
