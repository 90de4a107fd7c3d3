/*
 * Immutable map camera position of latitude, longitude and zoom, created only through two static
 * factories, one of which returns fixed default coordinates and zoom.
 */
package com.fenbevex.android.stormshield.preferences;

public class SavedCameraPosition {
    /**
     * Fallbacks the provider uses when no camera position has been saved.
     */
    public static final double DEFAULT_CAMERA_LATITUDE = 37.487408;
    public static final double DEFAULT_CAMERA_LONGITUDE = -95.706645;
    public static final float DEFAULT_CAMERA_ZOOM = 3.5f;
    public static final float SAVED_LOCATION_CAMERA_ZOOM = 7.5f;

    public final double latitude, longitude;
    public final float zoom;

    public static SavedCameraPosition defaultCameraPosition() {
        return new SavedCameraPosition(DEFAULT_CAMERA_LATITUDE, DEFAULT_CAMERA_LONGITUDE, DEFAULT_CAMERA_ZOOM);
    }

    public static SavedCameraPosition cameraPosition(double latitude, double longitude, float zoom) {
        return new SavedCameraPosition(latitude, longitude, zoom);
    }

    /**
     * Private so callers must use the factories; values are kept as given, with no checks.
     */
    private SavedCameraPosition(double latitude, double longitude, float zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
    }
}
