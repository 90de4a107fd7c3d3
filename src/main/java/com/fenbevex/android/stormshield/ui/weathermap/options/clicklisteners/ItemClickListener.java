/*
 * Single callback an entry implements to react to a click on its row.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners;

public interface ItemClickListener {

    void onItemClicked();
}
