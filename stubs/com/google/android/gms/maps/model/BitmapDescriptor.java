// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of play-services-maps, which is
// served only AndroidX-based: an icon given by a drawable resource id or by a Bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
