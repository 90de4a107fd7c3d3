/*
 * Contract for reading and saving user settings: one-time seen flags, map camera, opacity, layer
 * and overlay choices, alert options and the cellular radar frame count. Callers depend on this
 * interface, while the implementation keeps most values in memory and persists each change.
 */
package com.fenbevex.android.stormshield.preferences;

import java.util.List;
import java.util.Set;

public interface StormShieldPreferencesProvider {
    boolean hasSeenUpgradeInfo();

    void markUpgradeInfoComplete();

    boolean hasSeenOnboarding();

    void markOnboardingComplete();

    boolean hasSeenMapPinHint();

    void markHasSeenMapPinHint();

    void saveWeatherMapCameraPosition(double latitude, double longitude, float zoom);

    SavedCameraPosition getSavedWeatherMapCameraPosition();

    void setOpacity(int opacity);

    int getOpacity();

    void saveActiveLayer(String layerId);

    void saveMapType(String mapType);

    String getMapType();

    void saveOverlays(Set<String> overlays);

    String getLastActiveRasterLayer();

    Set<String> getLastSelectedOverlays();

    boolean isLocationServicesEnabled();

    /**
     * Enable and disable are separate calls with no argument; the implementation's toggle is not
     * part of this contract.
     */
    void setLocationServicesEnabled();

    void setLocationServicesDisabled();

    boolean isMapLegendEnabled();

    void toggleMapLegendEnabled();

    boolean isLightningAlertsEnabled();

    void setLightningAlertsEnabled(boolean isEnabled);

    /**
     * An empty list means the user chose no alerts; see the implementation for the never-saved
     * case.
     */
    List<String> getRegisteredWeatherAlertIds();

    void setRegisteredWeatherAlertIds(List<String> ids);

    boolean hasSeenLocationPermissionDialog();

    void markHasSeenLocationPermissionDialog();

    boolean hasSeenPushPermissionDialog();

    void markHasSeenPushPermissionDialog();

    void setLightningRangeInMiles(int inMiles);

    int getLightningRangeInMiles();

    void setMinNumberOfCellularFrames(int count);

    int getMinNumberOfCellularFrames();
}
