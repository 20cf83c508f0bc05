/*
 * A Runnable that fetches the PointLine DAO from ApiClient's line database and stores it in
 * activity.pointLineDao, the DAO the list listeners query.
 */
package com.calmevel.android.swellpro.activity;

class LoadDaoTask implements Runnable {
    final GoogleChinaActivity activity;

    LoadDaoTask(GoogleChinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pointLineDao = com.calmevel.android.swellpro.http.util.ApiClient.getLineDatabase().getPointLineDao();
    }
}
