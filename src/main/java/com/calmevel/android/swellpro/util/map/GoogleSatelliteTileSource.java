/*
 * Builds the remote URL for each osmdroid tile of this source, with the same host and token scheme
 * as the hybrid source but a different layer.
 */
package com.calmevel.android.swellpro.util.map;

final  class GoogleSatelliteTileSource extends org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase {

    GoogleSatelliteTileSource(String aName, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding, String[] aBaseUrl) {
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);

    }

    @Override
    public String getTileURLString(long pMapTileIndex) {

        final int  x    = org.osmdroid.util.MapTileIndex.getX(pMapTileIndex);
        final int  y    = org.osmdroid.util.MapTileIndex.getY(pMapTileIndex);
        final int zoomLevel = org.osmdroid.util.MapTileIndex.getZoom(pMapTileIndex);
        // The token length is (x * 3 + y) % 8, at most 7; x = 2, y = 1 gives 7, the whole literal.
        final String galileoToken = "Galileo".substring(0, (x * 3 + y) % 8);
        MapSources.galileoToken = galileoToken;
        return "http://mt" + (x % 4) + ".google.cn/vt/lyrs=s&hl=zh-CN&gl=cn&x=" + x + "&y=" + y + "&z=" + zoomLevel + "&s=" +galileoToken ;
    }
}
