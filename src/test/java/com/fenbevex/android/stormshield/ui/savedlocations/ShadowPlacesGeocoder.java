package com.fenbevex.android.stormshield.ui.savedlocations;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Geocoder for tests, with a few places: a name is found in their address lines, a point
 * gives the nearest place. (Robolectric's own shadow keeps its answers per Geocoder instance, and
 * the screens make their own Geocoders; its blocking name lookup waits for a service.)
 */
@Implements(Geocoder.class)
public class ShadowPlacesGeocoder {

    static final List<Address> PLACES = new ArrayList<>();
    /** The thread of the last point lookup. */
    static volatile Thread lookupThread;

    public static Address place(String line, double latitude, double longitude, String city, String state, String zip) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(city);
        address.setAdminArea(state);
        address.setPostalCode(zip);
        PLACES.add(address);
        return address;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES) {
            if (found.size() < maxResults && place.getAddressLine(0).toLowerCase(Locale.US).contains(name.trim().toLowerCase(Locale.US))) {
                found.add(place);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        lookupThread = Thread.currentThread();
        Address nearest = null;
        for (Address place : PLACES) {
            if (nearest == null || distance(place, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = place;
            }
        }
        List<Address> found = new ArrayList<>();
        if (nearest != null) {
            found.add(nearest);
        }
        return found;
    }

    private static double distance(Address place, double latitude, double longitude) {
        return Math.hypot(place.getLatitude() - latitude, place.getLongitude() - longitude);
    }
}
