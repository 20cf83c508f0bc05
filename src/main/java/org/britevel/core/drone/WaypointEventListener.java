/*
 * Callbacks for a waypoint transfer: one when it begins, progress as a count out of a total, one
 * when it ends.
 */
package org.britevel.core.drone;

import org.britevel.core.MAVLink.WaypointManager;

/**
 * Progress of a mission upload or download.
 */
public interface WaypointEventListener {
	void onBeginEvent(WaypointManager.WaypointEvent_Type event);

	void onEventProgress(WaypointManager.WaypointEvent_Type event, int progress, int total);

	void onEndEvent(WaypointManager.WaypointEvent_Type event);
}
