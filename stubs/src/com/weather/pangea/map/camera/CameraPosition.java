/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * the camera's target and zoom, as WSIMap.getCameraPosition reports them.
 */
package com.weather.pangea.map.camera;

import com.weather.pangea.geom.LatLng;

public class CameraPosition {
    private final LatLng target;
    private final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public LatLng getTarget() {
        return target;
    }

    public double getZoom() {
        return zoom;
    }
}
