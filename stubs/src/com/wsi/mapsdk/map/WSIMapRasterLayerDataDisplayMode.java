/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * whether a raster layer shows one frame or loops through them.
 */
package com.wsi.mapsdk.map;

public enum WSIMapRasterLayerDataDisplayMode {
    STATIC, LOOPING
}
