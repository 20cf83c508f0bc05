package com.torbetra.bluetooth;

/**
 * 可废弃对象：不再使用时调用 destroy 释放其持有的资源
 */
public abstract class AbandonObject {
	public abstract void destroy();
}
