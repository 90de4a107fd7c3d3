/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * whether a raster layer shows past or forecast frames.
 */
package com.wsi.mapsdk.map;

public enum WSIMapRasterLayerTimeDisplayMode {
    PAST, FUTURE
}
