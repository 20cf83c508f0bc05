package com.calmevel.android.swellpro.util;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the location tasks of a screen one after another while it is connected. Tasks given
 * before connect wait and are dispatched once the queue is connected.
 */
public class TaskQueue {
    static final String TAG = "TaskQueue";

    /**
     * The screen side: d() when connected, d(int) with an error code, a(result) when the
     * connection fails.
     */
    public interface TaskListener {
        void d();

        boolean e();

        void d(int errorCode);

        void a(ConnectionResult result);
    }

    interface ReadinessCheck {
        boolean isReady();
    }

    final Activity activity;
    final Handler mainHandler;
    Handler backgroundHandler;
    final Object[] apis;
    final AtomicBoolean running = new AtomicBoolean(false);
    final LinkedBlockingQueue<LocationTask> queue = new LinkedBlockingQueue<>();
    private final List<LocationTask> pending = new ArrayList<>();
    private final AtomicBoolean connected = new AtomicBoolean(false);
    final ReadinessCheck readinessCheck = new ConnectedCheck(connected);
    private TaskListener listener;
    private HandlerThread thread;
    private Thread loop;

    public TaskQueue(Activity activity, Handler mainHandler, Object[] apis) {
        this.activity = activity;
        this.mainHandler = mainHandler;
        this.apis = apis;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public synchronized void connect() {
        if (running.get()) {
            return;
        }
        thread = new HandlerThread(TAG);
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
        connected.set(true);
        running.set(true);
        dispatchPending();
        loop = new Thread(new TaskDispatchLoop(this), TAG);
        loop.start();
        if (listener != null) {
            listener.d();
        }
    }

    public synchronized void disconnect() {
        if (!running.get()) {
            return;
        }
        running.set(false);
        connected.set(false);
        loop.interrupt();
        // Tasks already queued, such as a stop task given just before, still run.
        LocationTask task;
        while ((task = queue.poll()) != null) {
            (task.onMainThread ? mainHandler : backgroundHandler).post(task);
        }
        thread.quitSafely();
    }

    /**
     * Queues the task; while not connected it is kept and queued on connect.
     */
    public synchronized void execute(LocationTask task) {
        if (connected.get()) {
            queue.offer(task);
        } else {
            pending.add(task);
        }
    }

    synchronized void dispatchPending() {
        if (!connected.get()) {
            return;
        }
        queue.addAll(pending);
        pending.clear();
    }
}
