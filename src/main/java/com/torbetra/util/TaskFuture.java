/*
 * Runs a TaskCallable as a FutureTask and, once it completes or is cancelled, hands a TaskResult
 * to the scheduler's sendResult.
 */
package com.torbetra.util;

import java.util.concurrent.FutureTask;

/**
 *任务接口的实现,调用任务且处理完成的结果
 * 任务对象 和 任务结果类
 */
class TaskFuture extends FutureTask<TaskResult>
{
	final TaskScheduler owner;
	private Job task;

	public TaskFuture(final TaskScheduler owner,final Job task,final TaskCallable Callable)
	{
		super(Callable);
		this.owner = owner;
		this.task = task;
	}

	@Override
	protected void done()
	{
		TaskResult result;
		try
		{
			result = get();
		}
		catch (Exception e)
		{
			// When get() throws, for example after cancellation, a fresh result carries the Job
			// and that exception.
			result = new TaskResult(owner);
			result.request = task;
			result.exception = e;
		}

		owner.sendResult(result);
	}
}
