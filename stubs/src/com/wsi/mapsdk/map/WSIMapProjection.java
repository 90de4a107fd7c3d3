/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * turns a point on the earth into a point on the map view (Web Mercator, the
 * camera's target at the view's centre, 256 dp tiles).
 */
package com.wsi.mapsdk.map;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class WSIMapProjection {
    private final WSIMap map;

    WSIMapProjection(WSIMap map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng latLng) {
        WSIMapView view = map.view;
        double worldSize = 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
        return new PointF(
            (float) (view.getWidth() / 2.0 + (x(latLng.getLongitude()) - x(map.longitude)) * worldSize),
            (float) (view.getHeight() / 2.0 + (y(latLng.getLatitude()) - y(map.latitude)) * worldSize));
    }

    private static double x(double longitude) {
        return longitude / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return -Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
