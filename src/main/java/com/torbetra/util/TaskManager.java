/*
 * Process-wide singleton that forwards work to a single TaskScheduler. addListener wraps a
 * listener and its parameters in a Job and queues it, while execute hands a Job straight to the
 * scheduler. The posting, executor and stop methods pass through unchanged, and every method does
 * nothing when the scheduler is missing.
 */
package com.torbetra.util;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class TaskManager {
	private static TaskManager instance;
	private TaskScheduler scheduler = null;

	private TaskManager() {
		scheduler = new TaskScheduler();
	}

	public static TaskManager getInstance() {
		if (CommonUtils2.isEmptyObject(instance)) {
			instance = new TaskManager();
		}
		return instance;
	}

	/**
	 * The params travel with the job to the listener when the scheduler runs it.
	 */
	public void addListener(TaskListener listener , Object ... params) {
		if (CommonUtils2.isNotEmptyObject(scheduler)) {
			Job job = new Job(listener , params);
			scheduler.enqueue(job);
			L.i("TaskManager-==listener:"+listener);
		}
	}

	/**
	 * 立即在线程池中执行任务，不进入队列，因此可与其它任务同时运行
	 */
	public void execute(BackgroundTask2 task, Object ... params) {
		if (CommonUtils2.isNotEmptyObject(scheduler)) {
			scheduler.runTask(new Job(task, params));
		}
	}

	/**
	 *
	 * @param postTime delay before the runnable is run
	 */
	public void postDelayed(Runnable r , long postTime) {
		if (CommonUtils2.isNotEmptyObject(scheduler)) {
			scheduler.scheduleDelayed(r , postTime);
		}
	}

	public void postAtFixedRate(Runnable r , long time , long rate) {
		if (CommonUtils2.isNotEmptyObject(scheduler)) {
			scheduler.scheduleRepeating(r , time , rate);
		}
	}

	public void setExecutor(ExecutorService executor) {
		if (CommonUtils2.isNotEmptyObject(scheduler)) {
			scheduler.setExecutor(executor);
		}
	}

	public void stop() {
		if (CommonUtils2.isNotEmptyObject(scheduler)) {
			scheduler.onStop();
		}
	}


	public void removeListener(TaskListener listener , Object ... params) {
		if (CommonUtils2.isNotEmptyObject(scheduler)) {
			// Drops the listener's jobs that still wait in the queue; a job already running ends
			// as it is.
			if (scheduler.queue != null) {
				// Iterates over a copy so that removing from scheduler.queue does not break the
				// loop. Jobs match by listener identity, and params are ignored, so every queued
				// job of that listener is dropped.
				for (Job queued : new ArrayList<Job>(scheduler.queue)) {
					if (queued.callback == listener) scheduler.queue.remove(queued);
				}
			}
		}
	}

	protected ExecutorService getExecutor() {
		// Null when there is no scheduler.
		return CommonUtils2.isNotEmptyObject(scheduler) ? scheduler.getExecutor() : null;
	}

}
