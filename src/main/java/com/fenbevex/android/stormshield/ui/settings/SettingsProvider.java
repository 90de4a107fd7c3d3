/*
 * Chooses which rows the settings screen shows, as ordered lists of layout ids for the regular and
 * the advanced list. The default provider builds a fixed order in which the lightning range row
 * appears only when alerts are both enabled and purchased; its advanced list holds just the frame
 * slider. The debug provider wraps another provider and adds a debug row at the end of that
 * provider's regular list.
 */
package com.fenbevex.android.stormshield.ui.settings;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;

import java.util.ArrayList;
import java.util.List;

public interface SettingsProvider {
    List<SettingsItem> getSettingsItems(Billing.Inventory inventory);

    List<SettingsItem> getAdvancedSettingsItems(Billing.Inventory inventory);

    class DefaultSettingsProvider implements SettingsProvider {
        /**
         * Builds a new ArrayList on each call, so callers can change it.
         */
        public List<SettingsItem> getSettingsItems(Billing.Inventory inventory) {
            List<SettingsItem> items = new ArrayList<>();
            items.add(new SettingsItem(R.layout.view_settings_item_alerts));
            items.add(new SettingsItem(R.layout.view_settings_item_opacity));
            items.add(new SettingsItem(R.layout.view_settings_lightning_alerts));

            // Reads the saved toggle at call time, so the activity must rebuild the list after
            // changing it.
            StormShieldPreferencesProvider preferencesProvider = App.get().dependencies.stormShieldPreferencesProvider();
            boolean isLightningAlertsEnabled = preferencesProvider.isLightningAlertsEnabled();
            boolean isLightningPurchased = inventory.isLightningPurchased();
            // E.g. alerts enabled but not purchased gives ten rows; enabled and purchased gives
            // eleven, with the range row right after the lightning switch.
            if (isLightningAlertsEnabled && isLightningPurchased) {
                items.add(new SettingsItem(R.layout.view_settings_item_lightning_range));
            }
            items.add(new SettingsItem(R.layout.view_settings_item_advanced));
            items.add(new SettingsItem(R.layout.view_settings_item_manage_subscriptions));
            items.add(new SettingsItem(R.layout.view_settings_item_faq));
            items.add(new SettingsItem(R.layout.view_settings_item_support));
            items.add(new SettingsItem(R.layout.view_settings_item_app_version));
            items.add(new SettingsItem(R.layout.view_settings_item_terms_of_use));
            items.add(new SettingsItem(R.layout.view_settings_privacy_policy));
            return items;
        }

        @Override
        public List<SettingsItem> getAdvancedSettingsItems(Billing.Inventory inventory) {
            List<SettingsItem> items = new ArrayList<>();
            items.add(new SettingsItem(R.layout.view_settings_item_frame_count_slider));
            return items;
        }
    }

    class DebugSettingsProvider implements SettingsProvider {
        final SettingsProvider defaultSettingsProvider;

        public DebugSettingsProvider(SettingsProvider defaultSettingsProvider) {
            this.defaultSettingsProvider = defaultSettingsProvider;
        }

        @Override
        public List<SettingsItem> getSettingsItems(Billing.Inventory inventory) {
            List<SettingsItem> defaultItems = defaultSettingsProvider.getSettingsItems(inventory);
            // Appends to the wrapped provider's list in place, which needs that list to be
            // mutable; the default provider returns an ArrayList.
            defaultItems.add(new SettingsItem(R.layout.view_settings_debug_pushable_location));
            return defaultItems;
        }

        @Override
        public List<SettingsItem> getAdvancedSettingsItems(Billing.Inventory inventory) {
            // The advanced list passes through unchanged.
            return defaultSettingsProvider.getAdvancedSettingsItems(inventory);
        }
    }
}
