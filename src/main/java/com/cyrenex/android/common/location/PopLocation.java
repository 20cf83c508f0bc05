package com.cyrenex.android.common.location;

import android.location.Location;

/**
 * A position fix that keeps the fix it was derived from (for example the one before a datum
 * shift), so EvilTransform can shift both.
 */
public class PopLocation extends Location implements Cloneable {
    private Location originalLocation;

    public PopLocation(String provider) {
        super(provider);
    }

    public PopLocation(Location location) {
        super(location);
        if (location instanceof PopLocation && ((PopLocation) location).originalLocation != null) {
            this.originalLocation = new Location(((PopLocation) location).originalLocation);
        }
    }

    public Location getOriginalLocation() {
        return originalLocation;
    }

    public void setOriginalLocation(Location originalLocation) {
        this.originalLocation = originalLocation;
    }

    /**
     * A copy with its own original fix, so shifting the copy leaves this one as it is.
     */
    @Override
    public Object clone() {
        return new PopLocation(this);
    }
}
