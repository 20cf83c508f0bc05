/*
 * Handle type with a final remove, which FlightMapFragment calls before nulling its handle fields.
 */
package com.calmevel.android.swellpro.fragment.map;

public abstract class OverlayBase {
    public final void remove() {
        throw null;
    }
}
