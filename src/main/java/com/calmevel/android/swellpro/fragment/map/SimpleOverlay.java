/*
 * MapOverlay subtype that adds no members; FlightMapFragment needs one before it places obstacle
 * markers.
 */
package com.calmevel.android.swellpro.fragment.map;

public class SimpleOverlay extends MapOverlay {
}
