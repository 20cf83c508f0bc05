/*
 * Runs the TaskQueue's dispatch loop. While the queue is running, it takes tasks in order and
 * posts each one to the main or the background handler, as chosen by the task's onMainThread flag.
 * An InterruptedException ends the loop and is logged.
 */
package com.calmevel.android.swellpro.util;

import android.util.Log;

/**
 * 任务发送循环
 */
class TaskDispatchLoop implements Runnable {
    final TaskQueue owner;

    TaskDispatchLoop(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            while (owner.running.get()) {
                // While the queue is not ready, pending work is dispatched again and readiness is
                // rechecked before any task is taken.
                if (!owner.readinessCheck.isReady()) {
                    owner.dispatchPending();
                    continue;
                }

                LocationTask task = owner.queue.take();
                if (task == null) continue;
                (task.onMainThread ? owner.mainHandler : owner.backgroundHandler).post(task);
            }
        } catch (InterruptedException e) {
            Log.v(TaskQueue.TAG, e.getMessage(), e);
        }
    }
}
