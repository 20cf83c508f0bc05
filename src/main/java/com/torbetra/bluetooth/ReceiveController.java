package com.torbetra.bluetooth;

import com.torbetra.model.ConnectMode;
import com.torbetra.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pending command list and the read-loop state shared with ReadTask. State moves between
 * Normal, PAUSE and ReConnect.
 */
class ReceiveController {
    com.torbetra.model.ConnectMode state;
    final Receive receive;
    final List<Command> commands;
    ReadTask readTask;

    boolean running;

    ReceiveController(Receive bluetoothIo) {
	super();
	this.receive = bluetoothIo;
	commands = new ArrayList<Command>();
	running = false;
	state = ConnectMode.Normal;
    }

    /**
     * Duplicates are ignored, so a command appears at most once; ReadTask walks the list under the
     * same lock.
     */
    public void addCommand(Command cmd) {
	synchronized (commands) {
	    if (!commands.contains(cmd)) {
		commands.add(cmd);
	    }
	}
    }

    public void removeCommand(Command cmd) {
	synchronized (commands) {
	    commands.remove(cmd);
	}
    }

    /**
     * running stays false until ReadTask itself sets it on its thread, unless stop() has dropped
     * the task by then. Nothing starts when mComm is null. The loop runs until the link stops, so
     * it gets its own worker thread rather than a place in the TaskManager queue, where it would
     * hold back every later job.
     */
    public void start() {
	if (receive.mComm != null) {
	    running = false;
	    readTask = new ReadTask(this);
	    TaskManager.getInstance().execute(readTask);
	}
    }

    /**
     * Acts only while the loop runs, and posts the same lost-connection message ReadTask posts.
     */
    public void startReconnect() {
	if (running) {
	    synchronized (this.state) {
		if (this.state == ConnectMode.Normal)
		    this.state = ConnectMode.ReConnect;
	    }
	    receive.mH.obtainMessage(1280, 1283, 1285).sendToTarget();
	}
    }

    /**
     * PAUSE is entered only from Normal, and resume never overrides ReConnect.
     */
    public void pauseRead() {
	synchronized (state) {
	    if (readTask != null && running) {
		if (state == ConnectMode.Normal) {
		    state = ConnectMode.PAUSE;
		}
	    }
	}
    }

    public void resumeRead() {
	synchronized (state) {
	    if (readTask != null && running) {
		if (state != ConnectMode.ReConnect) {
		    state = ConnectMode.Normal;
		}
	    }
	}
    }

    public void stopReconnect() {
	synchronized (state) {
	    if (readTask != null && state == ConnectMode.ReConnect) {
		state = ConnectMode.PAUSE;
		running = false;
	    }
	}
    }

    /**
     * arg2 0 sends ConnectHandler down the branch that skips mBackDisConnectedListener.
     */
    public void stop() {
	if (readTask != null) {
	    running = false;
	    state = ConnectMode.Normal;
	    readTask = null;
	    receive.mH.obtainMessage(1280, 1282, 0).sendToTarget();
	}
    }
}
