package com.calmevel.android.swellpro.view.map;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;

public class GoogleTileSources extends TileSourceFactory {
    /**
     * Two sources share this static field and overwrite it on every URL build, so it holds the
     * last suffix computed.
     */
    static String galileoSuffix;
    /**
     * All four sources cover zoom 0 to 19 with 256-pixel .png tiles. Their one empty base URL is
     * unused because getTileURLString() builds the whole URL.
     */
    public static OnlineTileSourceBase IMAGE_SOURCE = new GalileoImageTileSource("GOOGLE_IMAGE", 0, 19, 256, ".png", new String[]{""});
    public static OnlineTileSourceBase ROAD_SOURCE = new GoogleRoadTileSource("GOOGLE_IMAGE_ROAD", 0, 19, 256, ".png", new String[]{""});
    public static OnlineTileSourceBase NORMAL_SOURCE = new GoogleNormalTileSource("GoogleNormal", 0, 19, 256, ".png", new String[]{""});
    public static OnlineTileSourceBase NET_ROAD_SOURCE = new GoogleNetRoadTileSource("GOOGLE_NET_ROAD", 0, 19, 256, ".png", new String[]{""});
}
