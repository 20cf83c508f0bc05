/*
 * Runnable that fetches the PointLineDao from the application's DAO session and stores it in the
 * activity's pointLineDao field.
 */
package com.calmevel.android.swellpro.activity;

class LoadMissionTask implements Runnable {

    private final FlightCheckActivity activity;

    LoadMissionTask(FlightCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pointLineDao = activity.app.getDaoSession().getPointLineDao();
    }
}
