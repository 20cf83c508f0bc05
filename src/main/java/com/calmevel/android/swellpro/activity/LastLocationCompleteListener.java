package com.calmevel.android.swellpro.activity;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends a last-location lookup. A failed task, or a successful one with no location, is dropped.
 * Otherwise the location goes to the flight check activity through the FetchLastLocationTask that
 * made the request.
 */
class LastLocationCompleteListener implements OnCompleteListener<Location> {
    final FetchLastLocationTask task;

    LastLocationCompleteListener(FetchLastLocationTask fetchLastLocationTask) {
        this.task = fetchLastLocationTask;
    }

    @Override
    public void onComplete(Task<Location> task) {
        // getResult is read only on success. The null check below also covers a successful task
        // with no known location.
        Location loc = task.isSuccessful() ? task.getResult() : null;
        if (loc != null) {
            this.task.activity.onLocationChanged(loc);
        }
    }
}
