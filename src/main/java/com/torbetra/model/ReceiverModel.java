/*
 * Defines a single receiver model constant, ZHD.
 */
package com.torbetra.model;

/**
 * 接收机型号
 */
public enum ReceiverModel {
	ZHD
}
