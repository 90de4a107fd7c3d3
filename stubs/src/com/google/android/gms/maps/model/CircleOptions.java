/*
 * Stand-in for the Google Maps SDK's CircleOptions: how a circle on the map would be drawn.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {

    float strokeWidth;
    int strokeColor;
    double radius;

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions radius(double meters) {
        radius = meters;
        return this;
    }
}
