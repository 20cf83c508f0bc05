/*
 * Click listener that sends a fixed text command over the RemoteFragment's drone mavLink on every
 * click; it is the same command RemoteStickModeListener sends when unchecked.
 */
package com.calmevel.android.swellpro.dialog;

import android.view.View;

class RemoteStickOnListener implements View.OnClickListener {
    final RemoteFragment fragment;

    RemoteStickOnListener(RemoteFragment remoteFragment) {
        this.fragment = remoteFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.drone.mavLink.sendText("66656E6779696E676469616E7A693AA902000192");
    }
}
