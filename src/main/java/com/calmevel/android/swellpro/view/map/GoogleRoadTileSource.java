/*
 * Uses the same URL scheme as the normal source but with layer parameter y. The host is chosen by
 * x % 4, followed by x, y, zoom and scale 2.
 */
package com.calmevel.android.swellpro.view.map;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

final class GoogleRoadTileSource extends OnlineTileSourceBase {

    GoogleRoadTileSource(String aName, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding,
                         String[] aBaseUrl) {
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);
    }

    @Override
    public String getTileURLString(final long pMapTileIndex) {
        int x = MapTileIndex.getX(pMapTileIndex);
        int y = MapTileIndex.getY(pMapTileIndex);
        int z = MapTileIndex.getZoom(pMapTileIndex);
        // For example, tile column 7 goes to the host numbered 3, since 7 % 4 = 3.
        return "http://mt" + (x % 4) + ".google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&scale=2&x=" + x + "&y=" + y + "&z=" + z;
    }
}
