/*
 * A menu entry that switches one geographic overlay on the map view, with the Lightning and storm
 * tracks overlays gated by purchases in the inventory. isSelected reports a gated overlay as off
 * whenever its purchase is missing, even if the map has it on. onItemClicked either opens the
 * matching purchase dialog or flips the overlay, then always asks the adapter to rebind so the row
 * shows the result.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.items;

import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.ui.weathermap.options.MapOptionsDialogFragment;
import com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners.AdapterClickListener;
import com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners.ItemClickListener;
import com.wsi.mapsdk.map.WSIMapGeoOverlay;
import com.wsi.mapsdk.map.WSIMapView;

public class GeoOverlayItem implements ItemClickListener {

    private final WSIMapGeoOverlay geoOverlay;
    private final WSIMapView wsiMapView;
    private final Billing.Inventory inventory;
    private final String title;
    private final AdapterClickListener adapterClickListener;
    private final MapOptionsDialogFragment.MapOptionsDelegate delegate;

    public GeoOverlayItem(final WSIMapGeoOverlay geoOverlay,
                          final WSIMapView wsiMapView,
                          final Billing.Inventory inventory,
                          final String title,
                          final AdapterClickListener adapterClickListener,
                          final MapOptionsDialogFragment.MapOptionsDelegate delegate) {
        this.geoOverlay = geoOverlay;
        this.wsiMapView = wsiMapView;
        this.inventory = inventory;
        this.title = title;
        this.adapterClickListener = adapterClickListener;
        this.delegate = delegate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        // Names are compared exactly and case-sensitively; storm tracks is matched under two
        // spellings.
        final boolean isLightning = geoOverlay.getName().equals("Lightning");
        final boolean isTracks = geoOverlay.getName().equals("Storm Tracks") || geoOverlay.getName().equals("StormTracks");

        // Example: Lightning turned on in the map but not purchased still reports false here.
        if (isLightning && !inventory.isLightningPurchased()) {
            return false;
        }

        if (isTracks && !inventory.isFutureWeatherPurchased()) {
            return false;
        }

        // Overlays that are not gated depend only on the map view's current state.
        return geoOverlay.isTurnedOn(wsiMapView);
    }

    @Override
    public void onItemClicked() {
        final boolean isLightning = geoOverlay.getName().equals("Lightning");
        final boolean isStormTracks = geoOverlay.getName().equals("Storm Tracks") || geoOverlay.getName().equals("StormTracks");

        // Without the purchase only the dialog is shown and the overlay is left as it was.
        if (isLightning) {
            if (!inventory.isLightningPurchased()) {
                delegate.showLightningPurchaseDialog();
            } else {
                if (geoOverlay.isTurnedOn(wsiMapView))
                    geoOverlay.turnOffOverlay(wsiMapView);
                else {
                    geoOverlay.turnOnOverlay(wsiMapView);
                }
                // The state is read again after toggling, so the delegate receives the new on or
                // off value.
                delegate.updateLightningAlerts(geoOverlay.isTurnedOn(wsiMapView));
            }
        } else if (isStormTracks) {
            if (!inventory.isFutureWeatherPurchased()) {
                delegate.showFutureWeatherPurchaseDialog();
            } else {
                if (geoOverlay.isTurnedOn(wsiMapView))
                    geoOverlay.turnOffOverlay(wsiMapView);
                else {
                    geoOverlay.turnOnOverlay(wsiMapView);
                }
            }
        } else {
            if (geoOverlay.isTurnedOn(wsiMapView))
                geoOverlay.turnOffOverlay(wsiMapView);
            else
                geoOverlay.turnOnOverlay(wsiMapView);
        }
        // Runs on every path, including the purchase-dialog ones, so rows are rebound after any
        // click.
        adapterClickListener.onItemClicked();
    }
}
