// Stand-in for AndroidEventBus's org.simple.eventbus.ThreadMode (library not served by any Maven
// registry): where a subscriber method runs.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main looper. */
    MAIN,
    /** On the thread that posts. */
    POST,
    /** On a background thread. */
    ASYNC
}
