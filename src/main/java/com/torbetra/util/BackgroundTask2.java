/*
 * No-op TaskListener: the background step returns null, the UI step does nothing, and exceptions
 * are passed to L.e.
 */
package com.torbetra.util;

/**
 * 后台任务的基类，子类覆盖需要的方法。缺省在后台什么也不做，异常只记录日志。
 */
public class BackgroundTask2 implements TaskListener {

	@Override
	public Object onBGThread(Object... params) {
		return null;
	}

	@Override
	public void onUIThread(Object result, Object... params) {
	}

	@Override
	public void onException(Exception e, Object... params) {
		L.e(e);
	}
}
