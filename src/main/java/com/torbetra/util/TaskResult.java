/*
 * Pairs one Job with the value its background callback returned or the exception raised.
 */
package com.torbetra.util;

/**
 * 任务结果类
 */
class TaskResult
{
	/**
	 * 任务调度器
	 */
	final TaskScheduler owner;
	/**
	 * 任务Job
	 */
	Job request;

	/**
	 * 请求参数传递的异常
	 */
	Exception exception;
	/**
	 * value
	 */
	Object value;

	TaskResult(final TaskScheduler owner)
	{
		this.owner = owner;
	}
}
