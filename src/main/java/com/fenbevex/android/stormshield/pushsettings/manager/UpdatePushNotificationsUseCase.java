/*
 * Turns the user's lightning and weather alert choices into register and unregister requests for
 * the push service. Both public methods decide from the purchase inventory and stored preferences.
 * They build unregister packets right away for any alert kind that is off, and build register
 * packets only after the saved locations load, inside the subscribe callback. Locations become
 * WsiLocation entries shared by every setting in a packet, lightning range is converted from miles
 * to meters, and weather alert ids are packed into a hex bitmap string.
 */
package com.fenbevex.android.stormshield.pushsettings.manager;

import android.content.Context;

import com.fenbevex.android.StormShieldProperties;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.domains.SavedLocation;
import com.fenbevex.android.stormshield.pushsettings.domain.WsiPushSetting;
import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiLocation;
import com.fenbevex.android.stormshield.pushsettings.domain.register.WsiRegisterPacket;
import com.fenbevex.android.stormshield.pushsettings.domain.register.types.WsiLightningAlertPushSetting;
import com.fenbevex.android.stormshield.pushsettings.domain.register.types.WsiWeatherAlertPushSetting;
import com.fenbevex.android.stormshield.pushsettings.domain.unregister.WsiUnregisterPacket;
import com.fenbevex.android.stormshield.pushsettings.domain.unregister.types.WsiUnregisterPushSetting;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UpdatePushNotificationsUseCase {

    private final Context context;
    /**
     * Supplies the lightning purchase state read by shouldIncludeLightning.
     */
    private final Billing.Inventory inventory;

    // The max number of weather alert type integers, sent to the push service to indicate the weather alerts we're subscribed to.
    private static final int PUSH_ALERTS_MAX = 166;
    
    public UpdatePushNotificationsUseCase(Context context, Billing.Inventory inventory) {
        this.context = context;
        this.inventory = inventory;
    }

    /**
     * Handles lightning alone. When lightning is not both purchased and enabled, it sends an
     * unregister for the lightning type only; otherwise it registers a packet carrying just the
     * lightning setting for all saved locations. Weather alert registration is left untouched
     * either way.
     */
    public void updateLightningAlerts() {
        boolean registerLightning = shouldIncludeLightning();
        Timber.d("push manager only Registering Lightning Alerts: %b ", (registerLightning));

        if (!registerLightning) {
            WsiUnregisterPacket packet = WsiUnregisterPacket.create()
                    .withAddress(StormShieldProperties.getInstance().token)
                    .withDeviceId(StormShieldProperties.getInstance().localId)
                    .withSiteCode("YOUR_WSI_SITE_CODE")
                    .withPushSettings(WsiUnregisterPushSetting.create()
                            .withType(WsiPushSetting.PUSH_SETTING_TYPE_LIGHTNING_ALERT)
                            .build())
                    .build();
            App.get().dependencies.wsiPushManager().unregister(packet);
        }
        else {
            // The register call runs when the saved locations are delivered, so it may happen
            // after this method returns.
            App.get().dependencies.savedLocationsManager().loadSavedLocations().subscribe(new Consumer<List<SavedLocation>>() {
                @Override
                public void accept(List<SavedLocation> savedLocations) throws Exception {
                    List<WsiLocation> wsiLocations = getWsiLocations(savedLocations);
                    int lightningRangeInMiles = App.get().dependencies.stormShieldPreferencesProvider().getLightningRangeInMiles();
                    int maxRangeInMeters = milesToMeters(lightningRangeInMiles);
                    WsiLightningAlertPushSetting lightningPush = WsiLightningAlertPushSetting.create()
                            .withMaxRange(maxRangeInMeters)
                            .withLocations(wsiLocations)
                            .build();
                    WsiRegisterPacket packet = WsiRegisterPacket.create()
                            .withAddress(StormShieldProperties.getInstance().token)
                            .withDeviceId(StormShieldProperties.getInstance().localId)
                            .addPushSettings(lightningPush)
                            .withSiteCode("YOUR_WSI_SITE_CODE")
                            .build();
                    App.get().dependencies.wsiPushManager().register(packet);
                }
            });
        }
    }

    /**
     * Syncs both alert kinds in one call. If either kind is wanted, one register packet gets a
     * setting for each wanted kind, and each kind not wanted gets its own unregister packet. For
     * example, lightning on and no weather ids give a register packet with only the lightning
     * setting plus an unregister for the weather type.
     */
    public void updateWeatherAndLightningAlerts() {
        // Do we register weather alerts?
        boolean registerWeatherAlerts = !App.get().dependencies.stormShieldPreferencesProvider().getRegisteredWeatherAlertIds().isEmpty();
        // Do we register lightning alerts?
        boolean registerLightning = shouldIncludeLightning();
        Timber.d("push manager Registering Weather Alerts: %b ", (registerWeatherAlerts));
        Timber.d("push manager Registering Lightning Alerts: %b ", (registerLightning));

        if (registerLightning || registerWeatherAlerts) {
            // The builder is created here and filled inside the callback, which adds the weather
            // setting before the lightning one and then builds.
            final WsiRegisterPacket.Builder builder = WsiRegisterPacket.create()
                    .withAddress(StormShieldProperties.getInstance().token)
                    .withDeviceId(StormShieldProperties.getInstance().localId)
                    .withSiteCode("YOUR_WSI_SITE_CODE");
            App.get().dependencies.savedLocationsManager().loadSavedLocations().subscribe(new Consumer<List<SavedLocation>>() {
                @Override
                public void accept(List<SavedLocation> savedLocations) throws Exception {
                    List<WsiLocation> wsiLocations = getWsiLocations(savedLocations);
                    if (registerWeatherAlerts) {
                        String subtypes = getSubTypes();
                        WsiWeatherAlertPushSetting weatherPush = WsiWeatherAlertPushSetting.create()
                                .withLocations(wsiLocations).withSubtypes(subtypes).build();
                        builder.addPushSettings(weatherPush);
                    }
                    if (registerLightning) {
                        int lightningRangeInMiles = App.get().dependencies.stormShieldPreferencesProvider().getLightningRangeInMiles();
                        int maxRangeInMeters = milesToMeters(lightningRangeInMiles);
                        WsiLightningAlertPushSetting lightningPush = WsiLightningAlertPushSetting.create()
                                .withLocations(wsiLocations)
                                .withMaxRange(maxRangeInMeters)
                                .build();
                        builder.addPushSettings(lightningPush);
                    }
                    WsiRegisterPacket packet = builder.build();
                    App.get().dependencies.wsiPushManager().register(packet);
                }
            });
        }

        // Not registering lightning alerts, so remove any lightning alert registration.
        if (!registerLightning) {
            WsiUnregisterPacket lightningPacket = WsiUnregisterPacket.create()
                    .withAddress(StormShieldProperties.getInstance().token)
                    .withDeviceId(StormShieldProperties.getInstance().localId)
                    .withSiteCode("YOUR_WSI_SITE_CODE")
                    .withPushSettings(WsiUnregisterPushSetting.create()
                            .withType(WsiPushSetting.PUSH_SETTING_TYPE_LIGHTNING_ALERT)
                            .build())
                    .build();
            // The unregisters are sent synchronously, so they can reach the push manager before
            // the register call from the callback above.
            App.get().dependencies.wsiPushManager().unregister(lightningPacket);
        }
        // Not registering weather alerts, so remove any weather alert registration.
        if (!registerWeatherAlerts) {
            WsiUnregisterPacket weatherPacket = WsiUnregisterPacket.create()
                    .withAddress(StormShieldProperties.getInstance().token)
                    .withDeviceId(StormShieldProperties.getInstance().localId)
                    .withSiteCode("YOUR_WSI_SITE_CODE")
                    .withPushSettings(WsiUnregisterPushSetting.create()
                            .withType(WsiPushSetting.PUSH_SETTING_TYPE_WEATHER_ALERT)
                            .build())
                    .build();
            App.get().dependencies.wsiPushManager().unregister(weatherPacket);
        }
    }

    /**
     * Lightning counts as wanted only when it is both purchased and enabled in preferences; either
     * one false turns it off.
     */
    private boolean shouldIncludeLightning() {
        boolean purchased = inventory.isLightningPurchased();
        boolean enabled = App.get().dependencies.stormShieldPreferencesProvider().isLightningAlertsEnabled();
        Timber.d("push manager Lightning Alerts purchased: %b enabled: %b", purchased, enabled);
        return purchased && enabled;
    }

    /**
     * Maps saved locations one to one in list order, using the row id as a string id and the
     * formatted title as the alias; an empty list gives an empty list.
     */
    private List<WsiLocation> getWsiLocations(List<SavedLocation> savedLocations) {
        List<WsiLocation> locations = new ArrayList<>();
        for (SavedLocation savedLocation : savedLocations) {
            WsiLocation location = WsiLocation.create()
                    .withAlias(Utils.formatSavedLocationTitleAlternate(savedLocation))
                    .withId(String.valueOf(savedLocation._id()))
                    .withLatitude(savedLocation.latitude())
                    .withLongitude(savedLocation.longitude())
                    .build();
            locations.add(location);
        }
        return locations;
    }

    /**
     * Builds the weather subtypes string. Each id from 0 to PUSH_ALERTS_MAX that appears in the
     * stored list sets one bit, and the bits are emitted as hex digits with the digit for ids 0-3
     * at the right end. The 167 ids give 41 full digits plus a leading digit for ids 164-166, 42
     * characters in all. Ids are matched as exact decimal strings, so stored values outside the
     * range or written differently are ignored.
     */
    private String getSubTypes()
    {
        List<String> selected = App.get().dependencies.stormShieldPreferencesProvider().getRegisteredWeatherAlertIds();
        StringBuilder strings = new StringBuilder();
        int id = 0;
        // count advances in step with id, so the membership test checks the current loop position.
        int count = 0;
        // One hexadecimal number represents 4 bits, only four events (1 - 4) per hex
        int hexId = 0;
        int group = 1;
        // Walks alert ids 0 through PUSH_ALERTS_MAX inclusive (167 ids), packing four ids per hex
        // digit, lowest id in the lowest bit.
        while (id <= PUSH_ALERTS_MAX) {
            // Up to 4 events (1 - 4), shift the bit and increment counter.
            if (selected.contains(String.valueOf(count))) {
                // Subtraction binds tighter than the shift, so this sets bit group - 1, one of
                // bits 0 to 3 within the current digit.
                hexId |= 1 << group - 1;
            }
            group++;
            id++;
            count++;
            // One hexadecimal number represents 4 bits, only four events (1 - 4) per hex, save each set of four as hexadecimal string
            if (group > 4 || id > PUSH_ALERTS_MAX) {
                // Prepending puts later ids to the left. For example, ids "0" and "5" give digit 1
                // for ids 0-3 and digit 2 for ids 4-7, so the string is 40 zeros followed by "21".
                strings.insert(0, Integer.toString(hexId, 16));
                // Start the next hex group
                group = 1;
                hexId = 0;
            }
        }
        return strings.toString();
    }

    /**
     * Packs the stored ids into an int bitmap where id n sets bit n - 1; for example, ids "1" and
     * "3" give binary 101, which is 5. An empty list returns 0, and a non-numeric id makes
     * Integer.valueOf throw NumberFormatException. The first-iteration assignment gives the same
     * result as OR-ing into the starting 0.
     */
    private int getSubType() {
        int bitmap = 0;
        int count = 0;
        List<String> selected = App.get().dependencies.stormShieldPreferencesProvider().getRegisteredWeatherAlertIds();
        for (String alertId : selected) {
            int bit = Integer.valueOf(alertId) - 1;
            if (count == 0) {
                // First alert, start with a new bit map.
                bitmap = 1 << bit;
            }
            else {
                // Add the selected alert to the current bit map.
                bitmap |= 1 << bit;
            }
            count++;
        }
        return bitmap;
    }

    /**
     * The cast truncates toward zero, so 10 miles becomes 16093.4 and then 16093 meters.
     */
    private int milesToMeters(int miles) {
        return (int) (miles * 1609.34);
    }
}
