/*
 * Asks the adapter to rebind every row after a menu entry is clicked, so selection marks follow
 * the map's new state.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners;

import com.fenbevex.android.stormshield.ui.weathermap.options.adapter.MapOptionsAdapter;

public class AdapterClickListener implements ItemClickListener {

    private final MapOptionsAdapter adapter;

    public AdapterClickListener(final MapOptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClicked() {
        adapter.notifyDataSetChanged();
    }
}
