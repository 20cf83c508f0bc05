/*
 * Wraps one Job as a Callable: when run, it lowers its thread to background priority, calls the
 * Job's onBGThread with its params, and returns one TaskResult holding the value or the caught
 * exception.
 */
package com.torbetra.util;

import java.util.concurrent.Callable;

/**
 * 任务调用接口的实现 上下文(保存任务类和任务结果类)
 *
 */
class TaskCallable implements Callable<TaskResult>{
	/**
	 * 任务调度器类的引用
	 */
	final TaskScheduler owner;
	/**
	 * 任务结果类
	 */
	private TaskResult result;
	
	/**
	 * 
	 * @param owner 任务调度器类
	 * @param request 任务类
	 */
	public TaskCallable(final TaskScheduler owner,final Job request){
		this.owner = owner;
		this.result = new TaskResult(owner);
		result.request = request;
	}
	
	/**
	 * 任务调用入口方法
	 * @return
	 */
	@Override
	public TaskResult call(){
		return runInBackground();
	}
	
	/**
	 * 调用后台异步任务
	 * @return
	 */
	public TaskResult runInBackground() {

		try {
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

			// A null callback or a throwing callback ends up in result.exception, so call() itself
			// never throws.
			result.value = result.request.callback.onBGThread(result.request.params);

		} catch (Exception e) {
			result.exception = e;
		}

		return result;
	}
}
