/*
 * Holds the three tile sources the app can give osmdroid, each covering zoom 0 to 19 with
 * 256-pixel PNG tiles; their base URL arrays are left empty because each subclass builds full URLs
 * itself.
 */
package com.calmevel.android.swellpro.util.map;

public class MapSources extends org.osmdroid.tileprovider.tilesource.TileSourceFactory {

	/**
	 * Last token written by the satellite or hybrid source.
	 */
	static String galileoToken ;

	public static org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase satelliteSource = new GoogleSatelliteTileSource("GOOGLE_IMAGE", 0, 19, 256, ".png", new String[]{""});
	public static org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase mapSource       = new GoogleMapTileSource("GoogleNormal", 0, 19, 256, ".png", new String[]{""});

	public static org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase hybridSource = new GoogleHybridTileSource("GOOGLE_NET_ROAD", 0, 19, 256, ".png", new String[]{""});

}
