/*
 * Immutable snapshot of all user settings, built through a nested Builder whose setters are
 * visible only within this package. The provider creates one snapshot at startup. On each change
 * it calls from() to copy every field into a fresh Builder, overrides one value and builds a
 * replacement, so an existing instance never changes. Fields left unset keep Java defaults (false,
 * 0, null), except the radar frame count, which starts at 16.
 */
package com.fenbevex.android.stormshield.preferences;

public class StormShieldPreferences {
    /**
     * Package-private and final: the provider in this package reads them directly, and changing a
     * value means building a new instance.
     */
    final boolean hasSeenUpgradeInfo;
    final boolean hasSeenOnboarding;
    /**
     * Holds the SavedCameraPosition reference passed to the builder; that type has only final
     * primitive fields, so no snapshot can alter another's camera position.
     */
    final SavedCameraPosition savedCameraPosition;
    final int opacity;
    final boolean isLocationServicesEnabled;
    final boolean isMapLegendEnabled;
    final boolean isLightningAlertsEnabled;
    /**
     * Comma-joined alert ids; the provider reads an empty or null value as every alert and its
     * NO_ALERTS marker as none.
     */
    final String registeredAlertIds;
    final boolean hasSeenMapPinHint;
    final boolean hasSeenLocationPermissionsDialog;
    final boolean hasSeenPushPermissionDialog;
    final int lightningRangeMiles;
    final int cellularRadarFrameCount;

    public static StormShieldPreferences.Builder builder() {
        return new StormShieldPreferences.Builder();
    }

    /**
     * Copies each of the thirteen fields; a field added to the class but not copied here would
     * fall back to its builder default on every provider update, e.g. opacity would drop from 100
     * to 0.
     */
    public static StormShieldPreferences.Builder from(StormShieldPreferences preferences) {
        StormShieldPreferences.Builder builder = StormShieldPreferences.builder();

        builder.withHasSeenOnboarding(preferences.hasSeenOnboarding);
        builder.withHasSeenUpgradeInfo(preferences.hasSeenUpgradeInfo);
        builder.withHasSeenMapPinHint(preferences.hasSeenMapPinHint);
        builder.withSavedCameraPosition(preferences.savedCameraPosition);
        builder.withOpacity(preferences.opacity);
        builder.withLocationServicesEnabled(preferences.isLocationServicesEnabled);
        builder.withLightningAlertsEnabled(preferences.isLightningAlertsEnabled);
        builder.withRegisteredAlertIds(preferences.registeredAlertIds);
        builder.withHasSeenLocationPermissionDialog(preferences.hasSeenLocationPermissionsDialog);
        builder.withHasSeenPushPermissionDialog(preferences.hasSeenPushPermissionDialog);
        builder.withLightningAlertRangeInMiles(preferences.lightningRangeMiles);
        builder.withMapLegendEnabled(preferences.isMapLegendEnabled);
        builder.withCellularFrameCount(preferences.cellularRadarFrameCount);

        return builder;
    }

    /**
     * Only build() calls this, so every instance comes from a Builder and mirrors its values at
     * that moment.
     */
    private StormShieldPreferences(Builder builder) {
        this.hasSeenUpgradeInfo = builder.hasSeenUpgradeInfo;
        this.hasSeenOnboarding = builder.hasSeenOnboarding;
        this.savedCameraPosition = builder.savedCameraPosition;
        this.opacity = builder.opacity;
        this.isLocationServicesEnabled = builder.isLocationServicesEnabled;
        this.isMapLegendEnabled = builder.isMapLegendEnabled;
        this.isLightningAlertsEnabled = builder.isLightningAlertsEnabled;
        this.registeredAlertIds = builder.registeredAlertIds;
        this.hasSeenMapPinHint = builder.hasSeenMapPinHint;
        this.hasSeenLocationPermissionsDialog = builder.hasSeenLocationPermissionsDialog;
        this.hasSeenPushPermissionDialog = builder.hasSeenPushPermissionDialog;
        this.lightningRangeMiles = builder.lightningRangeMiles;
        this.cellularRadarFrameCount = builder.cellularRadarFrameCount;
    }

    /**
     * Mutable and chainable; build() can be called more than once, each call capturing the current
     * values, so later setter calls do not affect instances already built.
     */
    public static final class Builder {
        private boolean hasSeenUpgradeInfo;
        private boolean hasSeenOnboarding;
        private SavedCameraPosition savedCameraPosition;
        private int opacity;
        private boolean isLocationServicesEnabled;
        private boolean isMapLegendEnabled;
        private boolean isLightningAlertsEnabled;
        private String registeredAlertIds;
        private boolean hasSeenMapPinHint;
        private boolean hasSeenLocationPermissionsDialog;
        private boolean hasSeenPushPermissionDialog;
        private int lightningRangeMiles;
        /**
         * Starts at 16, the same fallback the provider uses when no frame count is stored, so both
         * paths agree.
         */
        private int cellularRadarFrameCount = 16;

        /**
         * Private, so builder() and from() are the only entry points.
         */
        private Builder() {}

        /**
         * Setters are package-private and return this for chaining; none validates its argument,
         * so negative counts or ranges pass through.
         */
        StormShieldPreferences.Builder withCellularFrameCount(int count) {
            this.cellularRadarFrameCount = count;
            return this;
        }

        StormShieldPreferences.Builder withHasSeenUpgradeInfo(boolean hasSeenUpgradeInfo) {
            this.hasSeenUpgradeInfo = hasSeenUpgradeInfo;
            return this;
        }

        StormShieldPreferences.Builder withHasSeenOnboarding(boolean hasSeenOnboarding) {
            this.hasSeenOnboarding = hasSeenOnboarding;
            return this;
        }

        StormShieldPreferences.Builder withHasSeenMapPinHint(boolean hasSeenMapPinHint) {
            this.hasSeenMapPinHint = hasSeenMapPinHint;
            return this;
        }

        StormShieldPreferences.Builder withSavedCameraPosition(SavedCameraPosition savedCameraPosition) {
            this.savedCameraPosition = savedCameraPosition;
            return this;
        }

        StormShieldPreferences.Builder withOpacity(int opacity) {
            this.opacity = opacity;
            return this;
        }

        StormShieldPreferences.Builder withLocationServicesEnabled(boolean locationServicesEnabled) {
            this.isLocationServicesEnabled = locationServicesEnabled;
            return this;
        }

        StormShieldPreferences.Builder withMapLegendEnabled(boolean mapLegendEnabled) {
            this.isMapLegendEnabled = mapLegendEnabled;
            return this;
        }

        StormShieldPreferences.Builder withLightningAlertsEnabled(boolean lightningAlertsEnabled) {
            this.isLightningAlertsEnabled = lightningAlertsEnabled;
            return this;
        }

        StormShieldPreferences.Builder withRegisteredAlertIds(String registeredAlertIds) {
            this.registeredAlertIds = registeredAlertIds;
            return this;
        }

        StormShieldPreferences.Builder withHasSeenLocationPermissionDialog(boolean hasSeenDialog) {
            this.hasSeenLocationPermissionsDialog = hasSeenDialog;
            return this;
        }

        StormShieldPreferences.Builder withHasSeenPushPermissionDialog(boolean hasSeenDialog) {
            this.hasSeenPushPermissionDialog = hasSeenDialog;
            return this;
        }

        StormShieldPreferences.Builder withLightningAlertRangeInMiles(int range) {
            this.lightningRangeMiles = range;
            return this;
        }

        /**
         * Public while the setters are not, so code outside the package can build a snapshot but
         * not configure one.
         */
        public StormShieldPreferences build() {
            return new StormShieldPreferences(this);
        }
    }
}
