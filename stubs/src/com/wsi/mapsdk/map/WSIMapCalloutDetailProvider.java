/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * looks up a callout's details; the stand-in has none to look up.
 */
package com.wsi.mapsdk.map;

public class WSIMapCalloutDetailProvider {

    public interface ChangeListener {
        void detailsUpdated();
    }

    public void cancel() {
    }
}
