/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * a marker's position; positions are equal when their coordinates are.
 */
package com.wsi.mapsdk.utils;

public class WLatLng {
    public final double latitude;
    public final double longitude;

    public WLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WLatLng && ((WLatLng) o).latitude == latitude && ((WLatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}
