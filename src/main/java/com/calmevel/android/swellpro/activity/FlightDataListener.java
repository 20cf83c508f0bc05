/*
 * Route-planner callback for FlightCheckActivity. onPointAdded has an empty body, so each added
 * point, its index and its CommandResult pass through here with no reaction.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.route.CommandResult;
import com.calmevel.android.swellpro.route.RoutePlanner.PathListener;

class FlightDataListener implements PathListener {
    final FlightCheckActivity activity;

    FlightDataListener(FlightCheckActivity flightCheckActivity) {
        this.activity = flightCheckActivity;
    }

    @Override
    public void onPointAdded(int i, CommandResult commandResult) {
    }
}
