/*
 * Stand-in for the Google Maps SDK's Circle, a circle drawn on a map. This stand-in draws none, so
 * removing one has nothing to undo.
 */
package com.google.android.gms.maps.model;

public final class Circle {

    private Circle() {
    }

    public void remove() {
    }
}
