/*
 * Stand-in for Play services' LocationCallback: what the fused location stand-in calls with new
 * locations and with changes in whether any location provider is enabled.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
