/*
 * Queues events and drains them on at most one executor task at a time, invoking each subscriber
 * in turn. post enqueues an event and submits this runnable only when no run is active.
 */
package com.qx.wz.external.eventbus;

import android.util.Log;

final class AsyncPoster implements Runnable {

	private final EventBus eventBus;
	private final PendingPostQueue queue;
	private volatile boolean active;

	AsyncPoster(EventBus eventBus) {
		this.eventBus = eventBus;
		queue = new PendingPostQueue();
	}

	public final void post(Subscription subscription, Object event) {
		PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
		synchronized (this) {
			queue.enqueue(pendingPost);
		if(!active){
			active = true;
			eventBus.getExecutorService().execute(this);
			}
		}
	}

	@Override
	public final void run() {
		try {
			try {
				while (true) {
					PendingPost pendingPost = queue.pollBlocking();
					if (pendingPost == null) {
						// The queue is checked again under the lock before clearing active, so an
						// event posted at that moment is still delivered rather than left waiting.
						synchronized (this) {
						pendingPost = queue.poll();
						if(pendingPost == null){
							active = false;
							return;
							}
						}
					}
					eventBus.invokeSubscriber(pendingPost);
				}
			} catch (InterruptedException e) {
				Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
			}
		} finally {
			// Clearing active also after an interrupt lets the next post start a new run.
			active = false;
		}
	}

}
