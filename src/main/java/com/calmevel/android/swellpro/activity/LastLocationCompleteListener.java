package com.calmevel.android.swellpro.activity;

import android.location.Location;

import com.google.android.gms.tasks.b_2;
import com.google.android.gms.tasks.c_2;

class LastLocationCompleteListener implements b_2<Location> {
    final FetchLastLocationTask task;

    LastLocationCompleteListener(FetchLastLocationTask fetchLastLocationTask) {
        this.task = fetchLastLocationTask;
    }

    @Override
    public void a(c_2<Location> task) {
        // The result may be null; a null location is ignored.
        Location loc = task.b();
        if (loc != null) {
            this.task.activity.onLocationChanged(loc);
        }
    }
}
