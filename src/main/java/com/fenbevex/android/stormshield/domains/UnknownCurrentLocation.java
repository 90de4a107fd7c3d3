/*
 * A CurrentLocation built with fixed constant text values and zero for both numeric arguments.
 */
package com.fenbevex.android.stormshield.domains;

public class UnknownCurrentLocation extends CurrentLocation {

    public UnknownCurrentLocation() {
        super("Unknown", "Unknown", "00000", 0.0, 0.0);
    }
}
