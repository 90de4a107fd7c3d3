/*
 * A menu entry for one raster data layer. A click makes this layer the map's active raster layer,
 * tells the delegate, and asks the adapter to rebind. isSelected compares this entry's layer with
 * the map's active one, so after a click only the clicked entry shows as selected on the next
 * bind, provided the entries hold distinct layers.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.items;

import com.fenbevex.android.stormshield.ui.weathermap.options.MapOptionsDialogFragment;
import com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners.AdapterClickListener;
import com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners.ItemClickListener;
import com.wsi.mapsdk.map.WSIMap;
import com.wsi.mapsdk.map.WSIMapRasterLayer;
import com.wsi.mapsdk.map.WSIMapView;

public class RasterLayerItem implements ItemClickListener {

    private final WSIMap wsiMap;
    private final WSIMapView wsiMapView;
    private final WSIMapRasterLayer wsiMapRasterLayer;
    private final String title;
    private final AdapterClickListener adapterClickListener;
    private final MapOptionsDialogFragment.MapOptionsDelegate delegate;

    public RasterLayerItem(final WSIMap wsiMap,
                           final WSIMapView wsiMapView,
                           final WSIMapRasterLayer wsiMapRasterLayer,
                           final String title,
                           final AdapterClickListener adapterClickListener,
                           final MapOptionsDialogFragment.MapOptionsDelegate delegate) {
        this.wsiMap = wsiMap;
        this.wsiMapView = wsiMapView;
        this.wsiMapRasterLayer = wsiMapRasterLayer;
        this.title = title;
        this.adapterClickListener = adapterClickListener;
        this.delegate = delegate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        final WSIMapRasterLayer activeRasterLayer = wsiMap.getActiveRasterLayer();
        // equals is called on this entry's layer, so when the map has no active layer this returns
        // false rather than throwing.
        return wsiMapRasterLayer.equals(activeRasterLayer);
    }

    @Override
    public void onItemClicked() {
        // The map view is passed along with the layer so the map can apply the change to that
        // view.
        wsiMap.setActiveRasterLayer(wsiMapRasterLayer, wsiMapView);
        // Order matters: the map is updated first, then the delegate is told, then the adapter
        // rebinds, so each step reads the new active layer.
        delegate.onActiveRasterLayerChanged();
        adapterClickListener.onItemClicked();
    }
}
