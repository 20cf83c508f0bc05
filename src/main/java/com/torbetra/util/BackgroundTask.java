package com.torbetra.util;

import android.os.AsyncTask;

/**
 * 后台任务类
 */
class BackgroundTask extends AsyncTask<Object, TaskResult, Job> {
	final TaskScheduler owner;

	/**
	 * 后台任务的构造方法
	 * @param owner 任务调度器类
	 */
	BackgroundTask(final TaskScheduler owner) {
		this.owner = owner;
	}

	/**
	 * 后台异步任务的处理 对于Task的来源进行解析，调用相应的接口方法，将Task -> TaskResult
	 * @param params
	 * @return 任务类
	 */
	protected Job doInBackgroundWork(Object... params) {
		Job current = null;
		// Runs until the queue is empty or queueRunning is cleared. A failed removal skips to the
		// next check.
		while (!owner.queue.isEmpty() && owner.queueRunning) {
			try {
				current = owner.queue.removeFirst();
			} catch (Exception e) {
				continue;
			}

			// Process each item on the queue until it's empty
			// or we're told NOT to keep running the queue
			// ensure we have our runnable class and that it
			// has the interface we want
			if (CommonUtils2.isNotEmptyObject(current) && CommonUtils2.isNotEmptyObject(current.callback)) {
				final TaskResult result = new TaskResult(owner);

				result.request = current;

				try {
					result.value = result.request.callback.onBGThread(current.params);
				} catch (Exception e) {
					result.exception = e;
				}

				// Each result reaches the UI thread through onProgressUpdate while the loop
				// continues.
				publishProgress(result);
			}
		}

		// The last job taken, or null if none.
		return current;
	}

	/**
	 * 后台任务结束之后 清理工作
	 * @param result
	 */
	protected void onPostExecuteCleanup(Job result) {
		super.onPostExecute(result);

		// Stops the run and leaves owner.queue null.
		owner.queueRunning = false;
		if (owner.queue != null) {
			owner.queue.clear();
			owner.queue = null;
		}
	}

	protected void onProgressUpdateHandler(TaskResult... values) {
		// publishProgress always passes exactly one result.
		TaskResult result = (TaskResult) values[0];
		owner.sendResult(result);
	}

	// -------------------AsyncTask callbacks-------------------
	/**
	 * 执行后台工作
	 */
	@Override
	protected Job doInBackground(Object... params) {
		return doInBackgroundWork(params);
	}

	/**
	 * 后台任务结束后 对队列的管理收尾
	 */
	@Override
	protected void onPostExecute(Job result) {
		onPostExecuteCleanup(result);
	}

	/**
	 * 任务进度更新 对具体的任务结果作处理
	 */
	@Override
	protected void onProgressUpdate(TaskResult... values) {
		onProgressUpdateHandler(values);
	}
}
