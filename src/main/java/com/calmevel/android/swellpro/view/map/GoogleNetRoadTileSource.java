/*
 * Builds a tile URL from x, y and zoom with a png32 image type and a fixed layer parameter. The
 * host is picked by x % 4, and the same "Galileo" prefix suffix as the image source is appended.
 */
package com.calmevel.android.swellpro.view.map;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

final class GoogleNetRoadTileSource extends OnlineTileSourceBase {

    GoogleNetRoadTileSource(String aName, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding,
                            String[] aBaseUrl) {
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);
    }

    @Override
    public String getTileURLString(final long pMapTileIndex) {
        int x = MapTileIndex.getX(pMapTileIndex);
        int y = MapTileIndex.getY(pMapTileIndex);
        int z = MapTileIndex.getZoom(pMapTileIndex);
        // For example, x = 1 and y = 2 give 5 % 8 = 5, so the suffix is "Galil". This write
        // overwrites the static galileoSuffix that the image source also sets.
        final String galileoSuffix = "Galileo".substring(0, (x * 3 + y) % 8);
        GoogleTileSources.galileoSuffix = galileoSuffix;
        return "http://mt" + (x % 4) + ".google.cn/vt/imgtp=png32&lyrs=h@169000000&hl=zh-CN&gl=cn&x=" + x + "&y=" + y + "&z=" + z
                + "&s=" + (galileoSuffix);
    }
}
