/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * a geo overlay (alerts, lightning, tracks) that is on or off.
 */
package com.wsi.mapsdk.map;

public class WSIMapGeoOverlay {
    private final WSIMap map;
    private final String name;
    private boolean turnedOn;

    WSIMapGeoOverlay(WSIMap map, String name) {
        this.map = map;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isTurnedOn(WSIMapView view) {
        return turnedOn;
    }

    public void turnOnOverlay(WSIMapView view) {
        set(true);
    }

    public void turnOffOverlay(WSIMapView view) {
        set(false);
    }

    private void set(boolean on) {
        if (turnedOn != on) {
            turnedOn = on;
            map.overlayChanged(this);
        }
    }
}
