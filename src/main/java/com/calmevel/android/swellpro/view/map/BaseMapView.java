/*
 * Map view base that picks its tile source once, at construction, from the zoom level it has at
 * that moment. A zoom above 19 selects NORMAL_SOURCE, and anything else, such as 12, selects
 * ROAD_SOURCE. Later zoom changes do not revisit this choice here.
 */
package com.calmevel.android.swellpro.view.map;

import android.content.Context;
import android.util.AttributeSet;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.views.MapView;

public abstract class BaseMapView extends MapView {
    public BaseMapView(Context context) {
        super(context);
        initTileSource();
    }

    public BaseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTileSource();
    }

    private void initTileSource() {
        double mMapZoomLevel = getZoomLevelDouble();
        setGoogleTile(mMapZoomLevel);
    }

    private void setGoogleTile(double mMapZoomLevel) {
        OnlineTileSourceBase tileSource;
        if(mMapZoomLevel>19){
            tileSource = GoogleTileSources.NORMAL_SOURCE;
        }else{
            tileSource = GoogleTileSources.ROAD_SOURCE;
        }
        setTileSource(tileSource);
    }
}
