/*
 * Runs Job objects off the main thread and posts their outcomes back through a UiHandler as
 * Android messages. runTask wraps each job in a TaskCallable and a TaskFuture and submits it to a
 * lazily built cached pool, while enqueue appends to a shared queue and starts a BackgroundTask on
 * this scheduler only when queueRunning is false. sendResult, sendCompleted and sendFailed post
 * messages tagged with a what code. scheduleDelayed and scheduleRepeating use a separate
 * single-thread scheduler that is static, so every instance shares it.
 */
package com.torbetra.util;

import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    /**
     * Created on the first enqueue; package-private like queueRunning, so other classes in this
     * package can read and change both.
     */
    LinkedList<Job> queue;
    private UiHandler handler = new UiHandler(this);
    private ExecutorService executor;
    /**
     * what codes for posted messages: 1 and 2 carry a TaskResult, 3 and 4 carry the Job.
     */
    private static final int WHAT_SUCCESS = 0x01;
    private static final int WHAT_FAILURE = 0x02;
    private static final int WHAT_FAILED = 0x03;
    private static final int WHAT_COMPLETED = 0x04;
    private BackgroundTask queueTask;
    boolean queueRunning = false;
    private static ScheduledExecutorService scheduler;

    public TaskScheduler() {
    }

    public void onStop() { }

    void sendResult(TaskResult result) {
        if (CommonUtils2.isNotEmptyObject(handler) && CommonUtils2.isNotEmptyObject(result)) {
            Message msg = handler.obtainMessage();
            msg.obj = result;
            // Success means the result holds no exception; the result object itself travels as
            // msg.obj.
            if (CommonUtils2.isEmptyObject(result.exception)) {
            	msg.what = WHAT_SUCCESS;
            } else {
            	msg.what = WHAT_FAILURE;
            }
            msg.sendToTarget();
        }
    }

    final void enqueue(Job job) {
        if (CommonUtils2.isNotEmptyObject(job) && CommonUtils2.isNotEmptyObject(job.task)) {
            if (CommonUtils2.isEmptyObject(queue)) {
                queue = new LinkedList<Job>();
            }
            queue.add(job);
            // Only a job arriving while queueRunning is false starts a new BackgroundTask; later
            // jobs are only appended to the queue.
            if (!queueRunning) {
                queueTask = new BackgroundTask(this);
                queueRunning = true;
                queueTask.execute();
            }
        }
    }

    final void runTask(Job job) {
        if (CommonUtils2.isNotEmptyObject(job) && CommonUtils2.isNotEmptyObject(job.task)) {
            // No queue is involved here: each call submits at once, so on the default cached pool
            // jobs may run in parallel.
            TaskCallable callable = new TaskCallable(this, job);
            TaskFuture future = new TaskFuture(this, job, callable);
            getExecutor().submit(future);
        }
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public void sendCompleted(Job job) {
        if (CommonUtils2.isNotEmptyObject(handler)) {
            Message msg = handler.obtainMessage();
            msg.obj = job;
            msg.what = WHAT_COMPLETED;
            msg.sendToTarget();
        }
    }

    public void sendFailed(Job job) {
        if (CommonUtils2.isNotEmptyObject(handler)) {
            Message msg = handler.obtainMessage();
            msg.obj = job;
            msg.what = WHAT_FAILED;
            msg.sendToTarget();
        }
    }

    public void scheduleDelayed(Runnable task, long delay) {
        if (task != null) {
            if (scheduler == null) {
                scheduler = Executors.newScheduledThreadPool(1);
            }
            // Delay is in milliseconds; because the one thread is shared, a long task holds back
            // every other scheduled task.
            scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
        }
    }

    public void scheduleRepeating(Runnable task, long delay, long period) {
        if (task != null) {
            if (scheduler == null) {
                scheduler = Executors.newScheduledThreadPool(1);
            }
            // Fixed delay: with delay 1000 and period 5000, the first run starts after 1 s and
            // each later run starts 5 s after the previous one ends.
            scheduler.scheduleWithFixedDelay(task, delay, period, TimeUnit.MILLISECONDS);
        }
    }

    public void setExecutor(ExecutorService executor) {
        // A null argument is ignored, keeping the current executor or leaving getExecutor to build
        // one.
        if (executor != null) {
            this.executor = executor;
        }
    }

}
