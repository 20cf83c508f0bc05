/*
 * Bundles a listener with its arguments; task is set to the same object as callback.
 */
package com.torbetra.util;

/**
 * 任务类：保存任务监听和参数
 */
class Job {
	/**
	 * 任务回调
	 */
	TaskListener callback;
	/**
	 * 要执行的任务，即回调本身
	 */
	Object task;
	/**
	 * 任务参数
	 */
	Object[] params;

	Job(TaskListener callback, Object... params) {
		this.callback = callback;
		this.task = callback;
		this.params = params;
	}
}
