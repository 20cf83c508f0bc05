/*
 * Builds each tile's URL from the tile's x, y and zoom. Requests are spread over four numbered
 * hosts by x % 4, and a suffix taken from the start of "Galileo" is appended.
 */
package com.calmevel.android.swellpro.view.map;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

final class GalileoImageTileSource extends OnlineTileSourceBase {

    GalileoImageTileSource(String aName, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding,
                           String[] aBaseUrl) {
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);
    }

    @Override
    public String getTileURLString(final long pMapTileIndex) {
        int x = MapTileIndex.getX(pMapTileIndex);
        int y = MapTileIndex.getY(pMapTileIndex);
        int z = MapTileIndex.getZoom(pMapTileIndex);
        // The suffix is (3x + y) % 8 characters long, between 0 and 7. For example, x = 2 and y =
        // 3 give 9 % 8 = 1, so the suffix is "G". The value is also stored in the shared static
        // field, which every call overwrites.
        final String suffix = "Galileo".substring(0, (x * 3 + y) % 8);
        GoogleTileSources.galileoSuffix = suffix;
        return "http://mt" + (x % 4) + ".google.cn/vt/lyrs=s&hl=zh-CN&gl=cn&x=" + x + "&y=" + y + "&z=" + z
                + "&s=" + (suffix);
    }
}
