/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * told when the active layer, a display mode, the loop times, the shown frame or an
 * overlay changes (the stand-in loads no data, so the data and time callbacks are never made).
 */
package com.wsi.mapsdk.map;

public interface WSIMapDelegate {
    void onActiveRasterLayerChanged(WSIMapRasterLayer layer);

    void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode mode);

    void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode mode);

    void onActveRasterLayerLoopTimesChanged(WSIRasterLayerLoopTimes loopTimes);

    void onActiveRasterLayerTilesFrameChanged(int frameIndex, int frameCount, long startTimeMs, long endTimeMs,
                                              WSIRasterLayerLoopTimes loopTimes);

    void onDataCompleted();

    void onDataFailed(String message);

    void onDataStartLoading();

    void onTimeChanged(String time, long timeMs);

    void onActiveRasterLayerTilesUpdateFailed(String message);

    void onGeoOverlayUpdated(WSIMapGeoOverlay overlay);

    void onGeoOverlayUpdateFailed(WSIMapGeoOverlay overlay);
}
