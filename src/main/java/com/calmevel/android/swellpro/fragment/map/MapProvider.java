package com.calmevel.android.swellpro.fragment.map;

/**
 * 地图提供者. The map SDKs a map fragment can come from; the stored "map_type" preference holds
 * the name() of one.
 */
public enum MapProvider {

    GAODEMAP {
        @Override
        public MapFragmentApi getMapFragment() {
            return new GaoMapFragment();
        }
    };

    public static final MapProvider DEFAULT_MAP_PROVIDER = GAODEMAP;

    /**
     * A new map fragment of this provider.
     */
    public abstract MapFragmentApi getMapFragment();

    /**
     * The provider with this name, or the default one for an unknown name.
     */
    public static MapProvider getMapProvider(String name) {
        for (MapProvider provider : values()) {
            if (provider.name().equals(name)) {
                return provider;
            }
        }
        return DEFAULT_MAP_PROVIDER;
    }
}
