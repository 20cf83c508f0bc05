package com.calmevel.android.swellpro.util.map;

final  class GoogleMapTileSource extends org.osmdroid.tileprovider.tilesource.d {

    GoogleMapTileSource(String aName, int aZoomMinLevel, int aZoomMaxLevel, int aTileSizePixels, String aImageFilenameEnding, String[] aBaseUrl) {
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);

    }

    @Override
    public String a(org.osmdroid.tileprovider.f mapTileRequestState) {
        final int  x    = mapTileRequestState.c();
        final int  y    = mapTileRequestState.d();
        final int zoomLevel = mapTileRequestState.b();
        // Same mt0 to mt3 host spread by x % 4. Unlike the other two sources, this one sends
        // scale=2 and has no "s" parameter.
        return "http://mt" + (x % 4) + ".google.cn/vt/lyrs=m&hl=zh-CN&gl=cn&scale=2&x=" + x + "&y=" + y + "&z=" + zoomLevel;
    }


}
