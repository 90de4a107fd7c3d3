/*
 * Helpers for a map view: turning layer and overlay names into display strings, activating a
 * raster layer or an overlay, finding a raster layer by name, and checking for Wi-Fi. Raster
 * layers are always compared by name rather than by object identity, so two distinct layer objects
 * with the same name count as the same.
 */
package com.fenbevex.android.stormshield.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.wsi.mapsdk.map.WSIMapGeoOverlay;
import com.wsi.mapsdk.map.WSIMapRasterLayer;
import com.wsi.mapsdk.map.WSIMapView;

public final class LayerUtil {

    public static String getLayerName(WSIMapView mapView, WSIMapRasterLayer layer) {
        return getLocalized("wsi_Layer", layer.getName(), mapView.getContext());
    }

    public static String getOverlayName(WSIMapView mapView, WSIMapGeoOverlay overlay) {
        return getLocalized("wsi_Overlay", overlay.getName(), mapView.getContext());
    }

    /**
     * Looks up a string resource named prefix plus key. For example, "wsi_Layer" and "Radar" look
     * for "wsi_LayerRadar". If the resource is missing and the id is 0, the raw key is returned.
     */
    public static String getLocalized(String prefix, String key, Context context) {
        int resourceId = context.getResources().getIdentifier(prefix + key, "string", context.getPackageName());
        String localized;
        if (resourceId != 0) {
            localized = context.getString(resourceId);
        } else {
            localized = key;
        }
        return localized;
    }

    /**
     * Sets the given raster layer as active unless it already is.
     */
    public static void setActiveRasterLayer(Context context, WSIMapView mapView, WSIMapRasterLayer layer) {
        // A null layer is ignored, and re-selecting the current layer by name makes no call to the
        // map.
        if (layer != null && !sameRasterLayer(layer, mapView.getWSIMap().getActiveRasterLayer())) {
            mapView.getWSIMap().setActiveRasterLayer(layer, mapView);
        }
    }

    public static boolean sameRasterLayer(WSIMapRasterLayer layer1, WSIMapRasterLayer layer2) {
        // Returns false if either layer is null, so two nulls never match.
        return layer1 != null && layer2 != null && layer1.getName().equals(layer2.getName());
    }

    private static boolean sameRasterLayer(WSIMapRasterLayer layer1, String name) {
        return layer1 != null && layer1.getName().equals(name);
    }

    public static void setActiveOverlayByName(Context context, WSIMapView mapView, String name) {
        // Only the first overlay with a matching name is turned on. Other overlays are not
        // touched, and if no name matches, nothing happens.
        for (WSIMapGeoOverlay overlay : mapView.getWSIMap().getAllGeoOverlays()) {
            if (name.equals(overlay.getName())) {
                overlay.turnOnOverlay(mapView);
                break;
            }
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Below API level M, every connection is reported as Wi-Fi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // Null capabilities, for example when there is no active network, count as not Wi-Fi.
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } else {
            return true;
        }
    }

    public static WSIMapRasterLayer findRasterLayer(WSIMapView mapView, String name) {
        // Returns the first available layer with that name, or null if none matches.
        for (WSIMapRasterLayer layer : mapView.getWSIMap().getAvailableRasterLayers()) {
            if (sameRasterLayer(layer, name)) {
                return layer;
            }
        }

        return null;
    }
}
