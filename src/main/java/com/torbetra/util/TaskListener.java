package com.torbetra.util;

/**
 * 任务监听接口：onBGThread 在后台线程执行，其结果交给 UI 线程的 onUIThread，异常交给 onException
 */
public interface TaskListener {
	Object onBGThread(Object... params);

	void onUIThread(Object result, Object... params);

	void onException(Exception e, Object... params);
}
