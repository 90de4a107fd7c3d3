/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * told once the map view is created.
 */
package com.wsi.mapsdk.map;

public interface OnWSIMapViewReadyCallback {
    void onMapReady(WSIMapView mapView);
}
