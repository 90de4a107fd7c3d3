/*
 * Stand-in for the map SDK's basic callouts (part of a map renderer that can't be had here): the
 * view of a geo callout, one line of text for each entry of its info list.
 */
package com.wsi.mapcalloutsbasic;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.wsi.mapsdk.map.WSIMapCalloutInfoList;
import com.wsi.mapsdk.map.WSIMapView;

import java.util.TimeZone;

public class WSIMapGeoCalloutView extends LinearLayout {

    public WSIMapGeoCalloutView(WSIMapView mapView, WSIMapCalloutInfoList infoList, TimeZone timeZone) {
        super(mapView.getContext());
        setOrientation(VERTICAL);
        for (String line : infoList) {
            TextView text = new TextView(mapView.getContext());
            text.setText(line);
            addView(text);
        }
    }
}
