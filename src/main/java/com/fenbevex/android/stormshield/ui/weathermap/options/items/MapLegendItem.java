/*
 * A menu entry for switching the map legend. A click is handed to the delegate and then the
 * adapter is asked to rebind; the on or off mark in the row comes from preferences read by the
 * adapter at bind time, not from this object.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.items;

import com.fenbevex.android.stormshield.ui.weathermap.options.MapOptionsDialogFragment;
import com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners.AdapterClickListener;
import com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners.ItemClickListener;

public final class MapLegendItem implements ItemClickListener {

    private final String title;
    private final AdapterClickListener adapterClickListener;
    private final MapOptionsDialogFragment.MapOptionsDelegate delegate;

    public MapLegendItem(final String title,
                         final AdapterClickListener adapterClickListener,
                         final MapOptionsDialogFragment.MapOptionsDelegate delegate) {
        this.title = title;
        this.adapterClickListener = adapterClickListener;
        this.delegate = delegate;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onItemClicked() {
        delegate.onMapLegendToggled();
        // The rebind is requested after the delegate call, so the row can show whatever the
        // delegate changed.
        adapterClickListener.onItemClicked();
    }
}
