/*
 * Dispatches messages by their what code: codes 1 and 2 deliver a finished TaskResult to its Job's
 * callback, and codes 3 and 4 pass a Job back to the scheduler to run or enqueue.
 */
package com.torbetra.util;

import android.os.Handler;
import android.os.Message;

/**
 * UI handler
 * 对任务类和任务结果进行处理
 */
class UiHandler extends Handler
{
	/**
	 * 任务调度器
	 */
	final TaskScheduler owner;

	UiHandler(final TaskScheduler owner)
	{
		this.owner = owner;
	}

	/**
	 * 消息处理
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// task result
			case 1:
				{
					TaskResult finished = (TaskResult) msg.obj;

					try
					{
						finished.request.callback.onUIThread(finished.value,finished.request.params);
					}
					catch (Exception e)
					{
						// A failure inside onUIThread is routed to the same callback's onException
						// instead of escaping the handler.
						finished.request.callback.onException(e,finished.request.params);
					}

					break;
				}
			// exception result
			case 2:
			{
				TaskResult finished = (TaskResult) msg.obj;
				finished.request.callback.onException(finished.exception,finished.request.params);
				
				break;
			}
			// run task
			case 3:
				Job request = (Job) msg.obj;
				owner.runTask(request); 
				break;
			// enqueue task
			case 4:
				Job enqueueTask = (Job) msg.obj;
				owner.enqueue(enqueueTask);			
				break;
			// Codes other than 1 to 4 are ignored.
			default:
				break;
		}
	}
}
