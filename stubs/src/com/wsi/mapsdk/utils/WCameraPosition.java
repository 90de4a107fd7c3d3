/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * a camera move to a point and zoom.
 */
package com.wsi.mapsdk.utils;

public class WCameraPosition {
    private WLatLng target;
    private float zoom;

    public static WCameraPosition newLatLngZoom(WLatLng target, float zoom) {
        WCameraPosition position = new WCameraPosition();
        position.target = target;
        position.zoom = zoom;
        return position;
    }

    public WLatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
