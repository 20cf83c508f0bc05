/*
 * Builds the remote URL for each osmdroid tile of this source from the tile's packed x, y and
 * zoom.
 */
package com.calmevel.android.swellpro.util.map;

final  class GoogleHybridTileSource extends org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase {

    GoogleHybridTileSource(String aName, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding, String[] aBaseUrl) {
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);

    }

    @Override
    public String getTileURLString(long pMapTileIndex) {

        final int  x    = org.osmdroid.util.MapTileIndex.getX(pMapTileIndex);
        final int  y    = org.osmdroid.util.MapTileIndex.getY(pMapTileIndex);
        final int zoomLevel = org.osmdroid.util.MapTileIndex.getZoom(pMapTileIndex);
        // (x * 3 + y) % 8 keeps 0 to 7 characters of the literal, so x = 1, y = 2 gives 5 and
        // "Galil"; each call also overwrites the shared MapSources.galileoToken.
        final String galileoToken = "Galileo".substring(0, (x * 3 + y) % 8);
        MapSources.galileoToken = galileoToken;
        // x % 4 picks host mt0 to mt3.
        return "http://mt" + (x % 4) + ".google.cn/vt/imgtp=png32&lyrs=h@169000000&hl=zh-CN&gl=cn&x=" + x + "&y=" + y + "&z=" + zoomLevel + "&s=" +galileoToken ;
    }
}
