/*
 * A LocationTask whose execute hands control back to its TaskQueue so that it dispatches pending
 * work.
 */
package com.calmevel.android.swellpro.util;

/**
 * 重新派发待处理任务的任务
 */
class OwnerTask extends LocationTask {
    final TaskQueue owner;


    OwnerTask(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    protected void execute() {
        owner.dispatchPending();
    }
}
