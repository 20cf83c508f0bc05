/*
 * Timer task that sends one heartbeat through the RemoteFragment's drone each time it fires. It
 * runs on the Timer's thread, not the UI thread.
 */
package com.calmevel.android.swellpro.dialog;

import java.util.TimerTask;

class RemoteHeartbeatTask extends TimerTask {
    final RemoteFragment fragment;

    RemoteHeartbeatTask(RemoteFragment remoteFragment) {
        this.fragment = remoteFragment;
    }

    @Override
    public void run() {
        this.fragment.drone.heartbeat.send();
    }
}
