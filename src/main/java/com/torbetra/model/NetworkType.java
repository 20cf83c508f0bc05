/*
 * Only one network mode, GPRS, is defined for differential data.
 */
package com.torbetra.model;

/**
 * 差分数据的网络方式
 */
public enum NetworkType {
	GPRS
}
