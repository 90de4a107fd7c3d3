/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * how a time picks a frame: FLOOR takes the last frame at or before it.
 */
package com.wsi.mapsdk.map;

public enum WSIMapSelectMode {
    FLOOR
}
