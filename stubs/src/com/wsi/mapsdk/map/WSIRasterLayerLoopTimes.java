/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * the time range and step that a loop runs over.
 */
package com.wsi.mapsdk.map;

public class WSIRasterLayerLoopTimes {
    public final long startTimeMs;
    public final long endTimeMs;
    public final long stepMs;

    WSIRasterLayerLoopTimes(long startTimeMs, long endTimeMs, long stepMs) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.stepMs = stepMs;
    }
}
