package com.calmevel.android.swellpro.bean.map;

import android.graphics.drawable.Drawable;

/**
 * Gives the background of a cluster marker for the number of points it holds.
 */
public interface ClusterRender {
    Drawable getClusterDrawable(int clusterNum);
}
