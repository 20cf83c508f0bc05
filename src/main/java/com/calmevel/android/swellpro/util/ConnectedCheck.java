package com.calmevel.android.swellpro.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The queue is ready while it is connected.
 */
class ConnectedCheck implements TaskQueue.ReadinessCheck {
    final AtomicBoolean connected;

    ConnectedCheck(AtomicBoolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean isReady() {
        return connected.get();
    }
}
