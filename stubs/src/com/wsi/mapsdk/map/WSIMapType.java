/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * the base map's style.
 */
package com.wsi.mapsdk.map;

public enum WSIMapType {
    LIGHT, DARK, SATELLITE, NONE
}
