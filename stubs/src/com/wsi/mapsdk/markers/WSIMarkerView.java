/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * a marker on the map.
 */
package com.wsi.mapsdk.markers;

import com.wsi.mapsdk.utils.WLatLng;

public class WSIMarkerView {
    private final WSIMarkerViewOptions options;

    public WSIMarkerView(WSIMarkerViewOptions options) {
        this.options = options;
    }

    public WLatLng getPosition() {
        return options.getPosition();
    }

    public WSIMarkerViewOptions getOptions() {
        return options;
    }
}
