/*
 * Settings store backed by Android's default SharedPreferences. The constructor reads every
 * setting into an immutable StormShieldPreferences snapshot, supplying defaults for missing keys.
 * Getters answer from that snapshot. Each setter first builds a replacement snapshot with one
 * value changed, then writes the same key with apply(), so reads see the change at once while the
 * disk write happens in the background. Map type, active raster layer and overlays are the
 * exception: they live only in SharedPreferences and are read from there each time. Registered
 * alert ids are stored as one comma-joined string, with a marker for an empty choice.
 */
package com.fenbevex.android.stormshield.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenbevex.android.stormshield.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class StormShieldPreferencesProviderImpl implements StormShieldPreferencesProvider {
    /**
     * These strings are the on-disk key names; changing one makes the app stop seeing values saved
     * under the old name.
     */
    private static final String PREF_HAS_SEEN_UPGRADE_INFO = "pref_has_seen_upgrade_info";
    private static final String PREF_HAS_SEEN_ONBOARDING = "pref_has_seen_onboarding";
    private static final String PREF_HAS_SEEN_MAP_PIN_HINT = "pref_has_seen_map_pin_hint";
    private static final String PREF_SAVED_CAMERA_POSITION_LATITUDE = "pref_saved_camera_position_latitude";
    private static final String PREF_SAVED_CAMERA_POSITION_LONGITUDE = "pref_saved_camera_position_longitude";
    private static final String PREF_SAVED_CAMERA_POSITION_ZOOM = "pref_saved_camera_position_zoom";
    private static final String PREF_OPACITY = "pref_opacity";
    private static final String PREF_ACTIVE_MAP_TYPE = "mapType";
    private static final String PREF_ACTIVE_RASTER_LAYER = "activeRatserLayer";
    private static final String PREF_OVERLAYS_ON = "overlaysOn";
    private static final String PREF_CELLULAR_FRAME_COUNT = "pref_cellular_frame_count";

    private static final String PREF_IS_LOCATION_SERVICES_ENABLED =
            "pref_is_location_services_enabled";

    private static final String PREF_IS_MAP_LEGEND_ENABLED =
            "pref_is_map_legend_enabled";

    private static final String PREF_IS_LIGHTNING_ALERTS_ENABLED =
            "pref_is_lightning_alerts_enabled";

    private static final String PREF_REGISTERED_WSI_WEATHER_ALERT_IDS =
            "pref_registered_wsi_weather_alert_ids";

    private static final String PREF_SEEN_LOCATION_PERMISSION_DIALOG =
            "pref_seen_location_permission_dialog";

    private static final String PREF_SEEN_PUSH_PERMISSION_DIALOG =
            "pref_seen_push_permission_dialog";

    private static final String PREF_LIGHTNING_RANGE_MILES =
            "pref_lightning_range_miles";

    /**
     * Stored when the user registers no alerts, so that choice differs from the empty string read
     * when nothing was ever saved.
     */
    private static final String ALERT_IDS_NONE = "NO_ALERTS";

    private final SharedPreferences sharedPreferences;
    /**
     * Replaced, never mutated, by each setter; getters read whichever snapshot is current.
     */
    private StormShieldPreferences preferences;
    /**
     * Kept only to load the full default alert id array from resources.
     */
    private final Context context;

    /**
     * Reads all keys once; later changes made to the same SharedPreferences by other code are not
     * seen by the snapshot getters.
     */
    public StormShieldPreferencesProviderImpl(Context context) {
        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        double savedCameraPositionLatitude = SavedCameraPosition.DEFAULT_CAMERA_LATITUDE;
        // Doubles are saved as their raw long bits because SharedPreferences has no double type;
        // the contains check keeps a missing key from decoding the 0L fallback into 0.0 instead of
        // the default latitude.
        if (sharedPreferences.contains(PREF_SAVED_CAMERA_POSITION_LATITUDE)) {
            savedCameraPositionLatitude = Double.longBitsToDouble(sharedPreferences.getLong(PREF_SAVED_CAMERA_POSITION_LATITUDE, 0L));
        }

        double savedCameraPositionLongitude = SavedCameraPosition.DEFAULT_CAMERA_LONGITUDE;
        if (sharedPreferences.contains(PREF_SAVED_CAMERA_POSITION_LONGITUDE)) {
            savedCameraPositionLongitude = Double.longBitsToDouble(sharedPreferences.getLong(PREF_SAVED_CAMERA_POSITION_LONGITUDE, 0L));
        }

        // Zoom fits a float, so it is read directly with the default as fallback, e.g. 3.5 when
        // never saved.
        float savedCameraPositionZoom = sharedPreferences.getFloat(PREF_SAVED_CAMERA_POSITION_ZOOM, SavedCameraPosition.DEFAULT_CAMERA_ZOOM);

        // Fallbacks for a fresh install: flags false, opacity 100, empty alert ids (meaning every
        // alert), lightning range 10 miles and 16 radar frames.
        preferences = StormShieldPreferences.builder()
                .withHasSeenUpgradeInfo(sharedPreferences.getBoolean(PREF_HAS_SEEN_UPGRADE_INFO, false))
                .withHasSeenOnboarding(sharedPreferences.getBoolean(PREF_HAS_SEEN_ONBOARDING, false))
                .withHasSeenMapPinHint(sharedPreferences.getBoolean(PREF_HAS_SEEN_MAP_PIN_HINT, false))
                .withSavedCameraPosition(SavedCameraPosition.cameraPosition(savedCameraPositionLatitude, savedCameraPositionLongitude, savedCameraPositionZoom))
                .withOpacity(sharedPreferences.getInt(PREF_OPACITY, 100))
                .withLocationServicesEnabled(sharedPreferences.getBoolean(PREF_IS_LOCATION_SERVICES_ENABLED, false))
                .withMapLegendEnabled(sharedPreferences.getBoolean(PREF_IS_MAP_LEGEND_ENABLED, false))
                .withLightningAlertsEnabled(sharedPreferences.getBoolean(PREF_IS_LIGHTNING_ALERTS_ENABLED, false))
                .withRegisteredAlertIds(sharedPreferences.getString(PREF_REGISTERED_WSI_WEATHER_ALERT_IDS, ""))
                .withHasSeenLocationPermissionDialog(sharedPreferences.getBoolean(PREF_SEEN_LOCATION_PERMISSION_DIALOG, false))
                .withHasSeenPushPermissionDialog(sharedPreferences.getBoolean(PREF_SEEN_PUSH_PERMISSION_DIALOG, false))
                .withLightningAlertRangeInMiles(sharedPreferences.getInt(PREF_LIGHTNING_RANGE_MILES, 10))
                .withCellularFrameCount(sharedPreferences.getInt(PREF_CELLULAR_FRAME_COUNT, 16))
                .build();
    }

    @Override
    public boolean hasSeenUpgradeInfo() {
        return preferences.hasSeenUpgradeInfo;
    }

    /**
     * Like every setter here, this swaps the snapshot before the write, so hasSeenUpgradeInfo
     * returns true right away even though apply() writes to disk later.
     */
    @Override
    public void markUpgradeInfoComplete() {
        preferences = StormShieldPreferences
                .from(preferences)
                .withHasSeenUpgradeInfo(true)
                .build();

        sharedPreferences
                .edit()
                .putBoolean(PREF_HAS_SEEN_UPGRADE_INFO, true)
                .apply();
    }

    @Override
    public boolean hasSeenOnboarding() {
        return preferences.hasSeenOnboarding;
    }

    @Override
    public void markOnboardingComplete() {
        preferences = StormShieldPreferences
                .from(preferences)
                .withHasSeenOnboarding(true)
                .build();

        sharedPreferences
                .edit()
                .putBoolean(PREF_HAS_SEEN_ONBOARDING, true)
                .apply();
    }

    @Override
    public boolean hasSeenMapPinHint() {
        return preferences.hasSeenMapPinHint;
    }

    @Override
    public void markHasSeenMapPinHint() {
        preferences = StormShieldPreferences
                .from(preferences)
                .withHasSeenMapPinHint(true)
                .build();

        sharedPreferences
                .edit()
                .putBoolean(PREF_HAS_SEEN_MAP_PIN_HINT, true)
                .apply();
    }

    /**
     * Raw bits round-trip a double exactly, so latitude 37.487408 saved here reads back as the
     * identical value after restart; all three keys go in one editor and one apply().
     */
    @Override
    public void saveWeatherMapCameraPosition(double latitude, double longitude, float zoom) {
        SavedCameraPosition position = SavedCameraPosition.cameraPosition(latitude, longitude, zoom);
        preferences = StormShieldPreferences
                .from(preferences)
                .withSavedCameraPosition(position)
                .build();

        sharedPreferences
                .edit()
                .putLong(PREF_SAVED_CAMERA_POSITION_LATITUDE, Double.doubleToLongBits(latitude))
                .putLong(PREF_SAVED_CAMERA_POSITION_LONGITUDE, Double.doubleToLongBits(longitude))
                .putFloat(PREF_SAVED_CAMERA_POSITION_ZOOM, zoom)
                .apply();
    }

    /**
     * Returns the snapshot's instance, which holds the constructor's values until a position is
     * saved.
     */
    @Override
    public SavedCameraPosition getSavedWeatherMapCameraPosition() {
        return preferences.savedCameraPosition;
    }

    @Override
    public void setOpacity(int opacity) {
        preferences = StormShieldPreferences
                .from(preferences)
                .withOpacity(opacity)
                .build();

        sharedPreferences
                .edit()
                .putInt(PREF_OPACITY, opacity)
                .apply();
    }

    @Override
    public int getOpacity() {
        return preferences.opacity;
    }

    /**
     * The rebuilt snapshot equals the old one, since the layer is not part of it; the id is kept
     * only in SharedPreferences, where getLastActiveRasterLayer reads it.
     */
    @Override
    public void saveActiveLayer(String layerId) {
        preferences = StormShieldPreferences
                .from(preferences)
                .build();

        sharedPreferences
                .edit()
                .putString(PREF_ACTIVE_RASTER_LAYER, layerId)
                .apply();
    }

    /**
     * Same as saveActiveLayer: only the stored key changes, and getMapType reads it back.
     */
    @Override
    public void saveMapType(String mapType) {
        preferences = StormShieldPreferences
                .from(preferences)
                .build();

        sharedPreferences
                .edit()
                .putString(PREF_ACTIVE_MAP_TYPE, mapType)
                .apply();
    }

    /**
     * Null when no map type has been saved.
     */
    @Override
    public String getMapType() {
        return sharedPreferences.getString(PREF_ACTIVE_MAP_TYPE, null);
    }

    /**
     * The set is handed to SharedPreferences as given, and getLastSelectedOverlays reads it back
     * from there rather than from the snapshot.
     */
    @Override
    public void saveOverlays(Set<String> overlayIds) {
        preferences = StormShieldPreferences
                .from(preferences)
                .build();

        sharedPreferences
                .edit()
                .putStringSet(PREF_OVERLAYS_ON, overlayIds)
                .apply();
    }

    @Override
    public String getLastActiveRasterLayer() {
        return sharedPreferences.getString(PREF_ACTIVE_RASTER_LAYER, null);
    }

    /**
     * Null when no overlays were saved; callers should copy the returned set before changing it,
     * as SharedPreferences requires.
     */
    @Override
    public Set<String> getLastSelectedOverlays() {
        return sharedPreferences.getStringSet(PREF_OVERLAYS_ON, null);
    }

    @Override
    public boolean isLocationServicesEnabled() {
        return preferences.isLocationServicesEnabled;
    }

    @Override
    public void setLocationServicesEnabled() {
        preferences = StormShieldPreferences
                .from(preferences)
                .withLocationServicesEnabled(true)
                .build();

        sharedPreferences.edit()
                .putBoolean(PREF_IS_LOCATION_SERVICES_ENABLED, true)
                .apply();
    }

    /**
     * Not declared in the interface, so only callers holding this class can use it; the new value
     * is derived from the snapshot, e.g. true becomes false in both snapshot and storage.
     */
    public void toggleLocationServicesEnabled() {
        boolean isLocationServicesEnabled = !preferences.isLocationServicesEnabled;

        preferences = StormShieldPreferences
                .from(preferences)
                .withLocationServicesEnabled(isLocationServicesEnabled)
                .build();

        sharedPreferences.edit()
                .putBoolean(PREF_IS_LOCATION_SERVICES_ENABLED, isLocationServicesEnabled)
                .apply();
    }

    @Override
    public void setLocationServicesDisabled() {
        preferences = StormShieldPreferences
                .from(preferences)
                .withLocationServicesEnabled(false)
                .build();

        sharedPreferences.edit()
                .putBoolean(PREF_IS_LOCATION_SERVICES_ENABLED, false)
                .apply();
    }

    @Override
    public boolean isMapLegendEnabled() {
        return preferences.isMapLegendEnabled;
    }

    /**
     * Inverts the snapshot value and persists the result, so on a fresh install the first call
     * turns the legend on, false to true.
     */
    @Override
    public void toggleMapLegendEnabled() {
        boolean isMapLegendEnabled = !preferences.isMapLegendEnabled;

        preferences = StormShieldPreferences
                .from(preferences)
                .withMapLegendEnabled(isMapLegendEnabled)
                .build();

        sharedPreferences.edit()
                .putBoolean(PREF_IS_MAP_LEGEND_ENABLED, isMapLegendEnabled)
                .apply();
    }

    @Override
    public boolean isLightningAlertsEnabled() {
        return preferences.isLightningAlertsEnabled;
    }

    /**
     * Unlike the location setters, this one takes the new state as an argument.
     */
    @Override
    public void setLightningAlertsEnabled(boolean isEnabled) {
        preferences = StormShieldPreferences
                .from(preferences)
                .withLightningAlertsEnabled(isEnabled)
                .build();

        sharedPreferences.edit()
                .putBoolean(PREF_IS_LIGHTNING_ALERTS_ENABLED, isEnabled)
                .apply();
    }

    /**
     * Decodes the stored string: NO_ALERTS gives an empty list, empty or null gives every id in
     * all_weather_alert_bits, and "a,b" gives [a, b].
     */
    @Override
    public List<String> getRegisteredWeatherAlertIds() {
        String registeredAlertIds = preferences.registeredAlertIds;
        List<String> ids = new ArrayList<>();

        // Checked first, since the marker is non-empty and would otherwise become a one-element
        // list holding the marker itself.
        if (ALERT_IDS_NONE.equals(registeredAlertIds)) {
            return ids;
        }

        String[] bits;
        // Empty string is the constructor's fallback, so a user who never saved ids is treated as
        // registered for every alert.
        if (registeredAlertIds == null || registeredAlertIds.isEmpty()) {
            bits = context
                    .getResources()
                    .getStringArray(R.array.all_weather_alert_bits);
        } else {
            bits = registeredAlertIds.split(",");
        }

        // split can return an empty array, for example for a string of only commas, since trailing
        // empty strings are dropped.
        if (bits.length != 0) {
            Collections.addAll(ids, bits);
        }
        return ids;
    }

    /**
     * Joins with commas, e.g. [a, b] builds "a,b," and the last comma is cut to give "a,b"; an id
     * containing a comma would read back as two ids.
     */
    @Override
    public void setRegisteredWeatherAlertIds(List<String> ids) {
        StringBuilder idsStringBuilder = new StringBuilder();

        for (String id : ids) {
            idsStringBuilder.append(id);
            idsStringBuilder.append(",");
        }

        // The empty case must take the marker branch: with no ids the builder has length 0 and
        // substring(0, -1) would throw.
        String registeredWeatherAlertIds =
                ids.isEmpty() ?
                        ALERT_IDS_NONE :
                        idsStringBuilder.substring(0, idsStringBuilder.length() - 1);

        preferences = StormShieldPreferences
                .from(preferences)
                .withRegisteredAlertIds(registeredWeatherAlertIds)
                .build();

        sharedPreferences.edit()
                .putString(PREF_REGISTERED_WSI_WEATHER_ALERT_IDS, registeredWeatherAlertIds)
                .apply();
    }

    @Override
    public boolean hasSeenLocationPermissionDialog() {
        return preferences.hasSeenLocationPermissionsDialog;
    }

    /**
     * Nothing in this class clears the flag; once marked it stays true in memory and on disk.
     */
    @Override
    public void markHasSeenLocationPermissionDialog() {
        preferences = StormShieldPreferences
                .from(preferences)
                .withHasSeenLocationPermissionDialog(true)
                .build();

        sharedPreferences.edit()
                .putBoolean(PREF_SEEN_LOCATION_PERMISSION_DIALOG, true)
                .apply();
    }

    @Override
    public boolean hasSeenPushPermissionDialog() {
        return preferences.hasSeenPushPermissionDialog;
    }

    @Override
    public void markHasSeenPushPermissionDialog() {
        preferences = StormShieldPreferences
                .from(preferences)
                .withHasSeenPushPermissionDialog(true)
                .build();

        sharedPreferences.edit()
                .putBoolean(PREF_SEEN_PUSH_PERMISSION_DIALOG, true)
                .apply();
    }

    /**
     * No range check; the value is stored in whole miles as given.
     */
    @Override
    public void setLightningRangeInMiles(int inMiles) {
        preferences = StormShieldPreferences
                .from(preferences)
                .withLightningAlertRangeInMiles(inMiles)
                .build();

        sharedPreferences.edit()
                .putInt(PREF_LIGHTNING_RANGE_MILES, inMiles)
                .apply();
    }

    @Override
    public int getLightningRangeInMiles() {
        return preferences.lightningRangeMiles;
    }

    /**
     * Stored as given; the constructor falls back to 16 when nothing was saved.
     */
    @Override
    public void setMinNumberOfCellularFrames(int count) {
        preferences = StormShieldPreferences
                .from(preferences)
                .withCellularFrameCount(count)
                .build();

        sharedPreferences.edit()
                .putInt(PREF_CELLULAR_FRAME_COUNT, count)
                .apply();
    }

    /**
     * Reads the snapshot, not SharedPreferences, so it reflects the last
     * setMinNumberOfCellularFrames call at once.
     */
    @Override
    public int getMinNumberOfCellularFrames() {
        return preferences.cellularRadarFrameCount;
    }
}
