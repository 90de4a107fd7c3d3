/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * told of a tap on a marker; true consumes it.
 */
package com.wsi.mapsdk.map;

import com.wsi.mapsdk.markers.WSIMarkerView;

public interface OnWSIMapMarkerClickListener {
    boolean onMarkerClick(WSIMarkerView marker);
}
