/*
 * A menu entry that selects one base map type. Its selected state is computed live by comparing
 * the map's current type with this entry's type, so among entries built for distinct types only
 * the current one shows as selected. A click sets the type on the map and reports the type's name
 * to the delegate.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.items;

import com.fenbevex.android.stormshield.ui.weathermap.options.MapOptionsDialogFragment;
import com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners.AdapterClickListener;
import com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners.ItemClickListener;
import com.wsi.mapsdk.map.WSIMap;
import com.wsi.mapsdk.map.WSIMapType;

public final class MapTypeItem implements ItemClickListener {

    private final WSIMapType wsiMapType;
    private final WSIMap wsiMap;
    private final String title;
    private final AdapterClickListener adapterClickListener;
    private final MapOptionsDialogFragment.MapOptionsDelegate delegate;

    public MapTypeItem(final WSIMapType wsiMapType,
                       final WSIMap wsiMap,
                       final String title,
                       final AdapterClickListener adapterClickListener,
                       final MapOptionsDialogFragment.MapOptionsDelegate delegate) {
        this.wsiMapType = wsiMapType;
        this.wsiMap = wsiMap;
        this.title = title;
        this.adapterClickListener = adapterClickListener;
        this.delegate = delegate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        // Compared by reference, so this entry's type must be the same instance the map returns.
        return wsiMap.getMapType() == wsiMapType;
    }

    @Override
    public void onItemClicked() {
        // notifyDataSetChanged does not rebind rows synchronously, so by the time rows bind they
        // see the type set on the next line.
        adapterClickListener.onItemClicked();
        wsiMap.setMapType(wsiMapType);
        // The delegate receives the type's name() string, not the type object.
        delegate.onMapTypeChanged(wsiMapType.name());
    }
}
