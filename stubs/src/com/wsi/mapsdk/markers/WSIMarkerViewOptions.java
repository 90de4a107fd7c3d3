/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * what a marker is made from.
 */
package com.wsi.mapsdk.markers;

import com.weather.pangea.model.overlay.Icon;
import com.wsi.mapsdk.utils.WLatLng;

public class WSIMarkerViewOptions {
    private WLatLng position;
    private String title;
    private Icon icon;

    public WSIMarkerViewOptions position(WLatLng position) {
        this.position = position;
        return this;
    }

    public WSIMarkerViewOptions title(String title) {
        this.title = title;
        return this;
    }

    public WSIMarkerViewOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public Icon getIcon() {
        return icon;
    }

    WLatLng getPosition() {
        return position;
    }
}
