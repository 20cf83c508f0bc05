/*
 * Receives the route planner's point-added callback with a position and a command result, and the
 * body does nothing with them.
 */
package com.calmevel.android.swellpro.activity;

import com.calmevel.android.swellpro.route.CommandResult;
import com.calmevel.android.swellpro.route.RoutePlanner;

class CommandResultListener implements RoutePlanner.PathListener {
  private GoogleChinaActivity activity;

  CommandResultListener(GoogleChinaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPointAdded(int pos, CommandResult commandResult) {

  }
}
