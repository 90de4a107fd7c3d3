/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * asked for the view of a geo callout (a tapped overlay feature) and told when it
 * closes; the stand-in draws no overlay features, so it opens none.
 */
package com.wsi.mapsdk.map;

import android.view.View;

public interface WSIMapViewDelegate {
    View onOpenGeoCalloutView(WSIMapView view, WSIMapCalloutInfoList calloutInfoList, Object feature);

    void onDismissGeoCalloutView(View view, Object feature);
}
