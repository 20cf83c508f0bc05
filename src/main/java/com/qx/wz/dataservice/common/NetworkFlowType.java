/*
 * Names the two directions of NTRIP traffic, incoming and outgoing.
 */
package com.qx.wz.dataservice.common;

/**
 * 网络流量的方向
 */
public enum NetworkFlowType {
	IN_NTRIP, OUT_NTRIP
}
