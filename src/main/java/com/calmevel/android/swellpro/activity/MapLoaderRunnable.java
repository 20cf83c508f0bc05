/*
 * When run, fetches the point-line DAO from the application's DAO session and stores it on the
 * activity.
 */
package com.calmevel.android.swellpro.activity;

class MapLoaderRunnable implements Runnable {
    final FlightActivity activity;

    MapLoaderRunnable(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pointLineDao = activity.app.getDaoSession().getPointLineDao();
    }
}
