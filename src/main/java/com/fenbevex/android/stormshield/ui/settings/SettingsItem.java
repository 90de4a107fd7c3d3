/*
 * Holds one settings row's layout id, which the adapter also uses as the row's view type.
 */
package com.fenbevex.android.stormshield.ui.settings;

public class SettingsItem {
    public final int id;

    SettingsItem(int id) {
        this.id = id;
    }
}
