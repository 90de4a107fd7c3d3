/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * a raster layer: its name, the time modes it has, its legend (the name of a
 * drawable that the app ships) and its transparency.
 */
package com.wsi.mapsdk.map;

public class WSIMapRasterLayer {
    private final String name;
    private final boolean hasFuture;
    private final String legendName;
    int transparency;

    WSIMapRasterLayer(String name, boolean hasFuture, String legendName) {
        this.name = name;
        this.hasFuture = hasFuture;
        this.legendName = legendName;
    }

    public String getName() {
        return name;
    }

    public boolean supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
        return mode == WSIMapRasterLayerTimeDisplayMode.PAST || hasFuture;
    }

    public boolean hasLegend() {
        return legendName != null;
    }

    public String getLegendName(WSIMapRasterLayerTimeDisplayMode mode, boolean small) {
        return legendName;
    }
}
