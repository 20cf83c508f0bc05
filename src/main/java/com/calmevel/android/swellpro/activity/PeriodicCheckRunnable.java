package com.calmevel.android.swellpro.activity;

class PeriodicCheckRunnable implements Runnable {

    final FlightCheckActivity activity;

    PeriodicCheckRunnable(FlightCheckActivity act) {
        activity = act;
    }

    /**
     * retryCount is incremented before each call, so retryCommand receives the new count.
     */
    @Override
    public void run() {
        // Repeats once a second for as long as retryCommand asks for another attempt
        if (activity.retryCommand(++activity.retryCount)) {
            activity.uiHandler.postDelayed(this, 1000);
        }
    }

}
