/*
 * Builds the remote URL for each osmdroid tile of this source from the tile's packed x, y and
 * zoom; unlike the other two sources it sends no s= token.
 */
package com.calmevel.android.swellpro.util.map;

final  class GoogleMapTileSource extends org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase {

    GoogleMapTileSource(String aName, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding, String[] aBaseUrl) {
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);

    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        final int  x    = org.osmdroid.util.MapTileIndex.getX(pMapTileIndex);
        final int  y    = org.osmdroid.util.MapTileIndex.getY(pMapTileIndex);
        final int zoomLevel = org.osmdroid.util.MapTileIndex.getZoom(pMapTileIndex);
        // The host is mt plus x % 4, so x = 6 uses mt2.
        return "http://mt" + (x % 4) + ".google.cn/vt/lyrs=m&hl=zh-CN&gl=cn&scale=2&x=" + x + "&y=" + y + "&z=" + zoomLevel;
    }


}
