package com.fenbevex.android.stormshield;

import android.location.Address;

import java.util.Locale;

/**
 * A fixed place for trying alerts out: the debug settings row saves it, and the search's debug
 * query offers its address, the same Address instance each time.
 */
public final class DebugLocation {

    private static final DebugLocation INSTANCE = new DebugLocation();

    private final Address address;

    private DebugLocation() {
        address = new Address(Locale.US);
        address.setLatitude(getLat());
        address.setLongitude(getLon());
        address.setLocality(getCity());
        address.setAdminArea(getState());
        address.setPostalCode(getZip());
        address.setAddressLine(0, getCity() + ", " + getState() + " " + getZip());
    }

    public static DebugLocation get() {
        return INSTANCE;
    }

    public double getLat() {
        return 35.47;
    }

    public double getLon() {
        return -97.52;
    }

    public String getTitle() {
        return "Debug Location";
    }

    public String getCity() {
        return "Oklahoma City";
    }

    public String getState() {
        return "OK";
    }

    public String getZip() {
        return "73102";
    }

    public Address debugAddress() {
        return address;
    }
}
