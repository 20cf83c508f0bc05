/*
 * Fetches the PointLineDao from the application's DAO session and stores it in the activity's
 * pointLineDao field when run.
 */
package com.calmevel.android.swellpro.activity;

class ConfigLoaderRunnable implements Runnable {
    private final HomeActivity activity;

    ConfigLoaderRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        activity.pointLineDao = activity.app.getDaoSession().getPointLineDao();
    }
}
