package com.calmevel.android.swellpro.view.map;

import org.osmdroid.tileprovider.tilesource.d_2;
import org.osmdroid.tileprovider.tilesource.g;

public class GoogleTileSources extends g {
    /**
     * Two sources share this static field and overwrite it on every URL build, so it holds the
     * last suffix computed.
     */
    static String galileoSuffix;
    /**
     * All four sources cover zoom 0 to 19 with 256-pixel .png tiles. Their one empty base URL is
     * unused because b() builds the whole URL.
     */
    public static d_2 IMAGE_SOURCE = new GalileoImageTileSource("GOOGLE_IMAGE", 0, 19, 256, ".png", new String[]{""});
    public static d_2 ROAD_SOURCE = new GoogleRoadTileSource("GOOGLE_IMAGE_ROAD", 0, 19, 256, ".png", new String[]{""});
    public static d_2 NORMAL_SOURCE = new GoogleNormalTileSource("GoogleNormal", 0, 19, 256, ".png", new String[]{""});
    public static d_2 NET_ROAD_SOURCE = new GoogleNetRoadTileSource("GOOGLE_NET_ROAD", 0, 19, 256, ".png", new String[]{""});
}
