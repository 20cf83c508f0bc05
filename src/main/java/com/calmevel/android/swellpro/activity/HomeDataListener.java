/*
 * Route-planner callback for HomeActivity. onPointAdded has no body, so point additions cause no
 * reaction here.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.route.CommandResult;
import com.calmevel.android.swellpro.route.RoutePlanner.PathListener;

class HomeDataListener implements PathListener {
    final HomeActivity activity;

    HomeDataListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onPointAdded(int i, CommandResult commandResult) {
    }
}
