/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * the map's state. It keeps the raster layers and geo overlays, the active layer with its time and
 * data display modes, the map type, the markers, the camera and the looping settings, and tells
 * its WSIMapDelegate of each change. No tiles are fetched: a frame is only a time, and LOOPING
 * steps through the frames on the main thread.
 */
package com.wsi.mapsdk.map;

import android.os.Handler;
import android.os.Looper;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.map.camera.CameraPosition;
import com.wsi.mapsdk.markers.WSIMarkerView;
import com.wsi.mapsdk.markers.WSIMarkerViewOptions;
import com.wsi.mapsdk.utils.WCameraPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WSIMap {
    private static final String PRECIPITATION_LEGEND = "legendsprecipitation4";

    final WSIMapView view;
    /** In the order that the options sheet reorders into its list (it leaves out the first and last). */
    private final List<WSIMapRasterLayer> rasterLayers = Arrays.asList(
        new WSIMapRasterLayer("Radar", false, PRECIPITATION_LEGEND),
        new WSIMapRasterLayer("WindSpeed", true, "legendswindspeed"),
        new WSIMapRasterLayer("Satellite", true, null),
        new WSIMapRasterLayer("TemperatureLand", true, "legendstemperature"),
        new WSIMapRasterLayer("RoadWeather", false, "legendsroadweather"),
        new WSIMapRasterLayer("Snowfall", true, "legendssnowfall"),
        new WSIMapRasterLayer("RadarSmooth", true, PRECIPITATION_LEGEND),
        new WSIMapRasterLayer("RadarOverSatellite", true, null),
        new WSIMapRasterLayer("WaterTemperature", false, "legendswatertemperature"));
    private final List<WSIMapGeoOverlay> overlays = new ArrayList<>();
    final List<WSIMarkerView> markers = new ArrayList<>();
    final List<OnWSIMapMarkerClickListener> markerClickListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WSIMapDelegate delegate;
    WSIMapRasterLayer activeLayer;
    private WSIMapRasterLayerTimeDisplayMode timeMode = WSIMapRasterLayerTimeDisplayMode.PAST;
    private WSIMapRasterLayerDataDisplayMode dataMode = WSIMapRasterLayerDataDisplayMode.STATIC;
    WSIMapType mapType = WSIMapType.LIGHT;
    double latitude;
    double longitude;
    double zoom = 1;
    private int frameLimit;
    private long timeStep = TimeUnit.MINUTES.toMillis(5);
    private long pastRange = TimeUnit.MINUTES.toMillis(80);
    private long futureRange = TimeUnit.MINUTES.toMillis(80);
    long loopDuration = TimeUnit.SECONDS.toMillis(8);
    long lastFrameDwell = TimeUnit.SECONDS.toMillis(2);
    private int frameIndex;
    private boolean running;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            long[] times = frameTimes();
            showFrame(times, (frameIndex + 1) % times.length);
            handler.postDelayed(this, frameIndex == times.length - 1 ? lastFrameDwell : loopDuration / times.length);
        }
    };

    WSIMap(WSIMapView view) {
        this.view = view;
        // in the order that the options sheet reorders into its list
        for (String name : new String[] {"Lightning", "StormTracks", "WeatherAlertsSevere", "WeatherAlertsFire",
            "WeatherAlertsMarine", "WeatherAlertsOther", "WeatherAlertsTropical", "WeatherAlertsFlood",
            "WeatherAlertsWinter", "TropicalTracks"}) {
            overlays.add(new WSIMapGeoOverlay(this, name));
        }
    }

    public void setDelegate(WSIMapDelegate delegate) {
        this.delegate = delegate;
    }

    /** A new list each call, so the caller may reorder it. */
    public List<WSIMapRasterLayer> getAvailableRasterLayers() {
        return new ArrayList<>(rasterLayers);
    }

    /** A new list each call, so the caller may reorder it. */
    public List<WSIMapGeoOverlay> getAllGeoOverlays() {
        return new ArrayList<>(overlays);
    }

    public WSIMapRasterLayer getActiveRasterLayer() {
        return activeLayer;
    }

    public void setActiveRasterLayer(WSIMapRasterLayer layer, WSIMapView mapView) {
        activeLayer = layer;
        view.invalidate();
        if (delegate != null) {
            delegate.onActiveRasterLayerChanged(layer);
        }
    }

    public void setActiveRasterLayerTransparency(WSIMapRasterLayer layer, int transparency) {
        layer.transparency = transparency;
        view.invalidate();
    }

    public WSIMapRasterLayerTimeDisplayMode getActiveRasterLayerTimeDisplayMode() {
        return timeMode;
    }

    public void setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
        if (timeMode != mode) {
            timeMode = mode;
            frameIndex = 0;
            if (delegate != null) {
                delegate.onActiveRasterLayerTimeDisplayModeChanged(mode);
            }
        }
    }

    public WSIMapRasterLayerDataDisplayMode getActiveRasterLayerDataDisplayMode() {
        return dataMode;
    }

    public void setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode) {
        if (dataMode != mode) {
            dataMode = mode;
            if (delegate != null) {
                delegate.onActiveRasterLayerDataDisplayModeChanged(mode);
            }
            setLooping(running);
        }
    }

    /** Shows the frame that the mode picks for the time. */
    public void setActiveRasterLayerTilesTime(long timeMs, WSIMapSelectMode mode) {
        long[] times = frameTimes();
        int index = 0;
        while (index + 1 < times.length && times[index + 1] <= timeMs) {
            index++;
        }
        showFrame(times, index);
    }

    public WSIMapType getMapType() {
        return mapType;
    }

    public void setMapType(WSIMapType mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public WSIMarkerView addMarker(WSIMarkerViewOptions options) {
        WSIMarkerView marker = new WSIMarkerView(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void removeMarker(WSIMarkerView marker) {
        markers.remove(marker);
        view.invalidate();
    }

    public void addOnMarkerClickListener(OnWSIMapMarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    public void moveCamera(WCameraPosition position) {
        latitude = position.getTarget().latitude;
        longitude = position.getTarget().longitude;
        zoom = position.getZoom();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(new LatLng(latitude, longitude), zoom);
    }

    public WSIMapProjection getProjection() {
        return new WSIMapProjection(this);
    }

    /** At most this many frames in a loop; 0 for no limit. */
    public void setFrameLimitForLooping(int frameLimit) {
        this.frameLimit = frameLimit;
        loopTimesChanged();
    }

    public void setTimeStepForLooping(long timeStepMs) {
        timeStep = timeStepMs;
        loopTimesChanged();
    }

    /** How far back from now the past frames go, and how far ahead the future ones. */
    public void setTimeLimitsForLooping(long pastMs, long futureMs) {
        pastRange = pastMs;
        futureRange = futureMs;
        loopTimesChanged();
    }

    /** Runs the loop while the view is started and the mode is LOOPING. */
    void setLooping(boolean started) {
        running = started;
        handler.removeCallbacks(nextFrame);
        if (started && dataMode == WSIMapRasterLayerDataDisplayMode.LOOPING) {
            handler.post(nextFrame);
        }
    }

    void overlayChanged(WSIMapGeoOverlay overlay) {
        view.invalidate();
        if (delegate != null) {
            delegate.onGeoOverlayUpdated(overlay);
        }
    }

    /** The frame times, oldest first: up to now in PAST mode, from now on in FUTURE mode. */
    private long[] frameTimes() {
        long now = System.currentTimeMillis() / timeStep * timeStep;
        boolean future = timeMode == WSIMapRasterLayerTimeDisplayMode.FUTURE;
        int count = (int) ((future ? futureRange : pastRange) / timeStep) + 1;
        if (frameLimit > 0) {
            count = Math.min(count, frameLimit);
        }
        long[] times = new long[count];
        for (int i = 0; i < count; i++) {
            times[i] = future ? now + i * timeStep : now - (count - 1 - i) * timeStep;
        }
        return times;
    }

    private WSIRasterLayerLoopTimes loopTimes(long[] times) {
        return new WSIRasterLayerLoopTimes(times[0], times[times.length - 1] + timeStep, timeStep);
    }

    private void showFrame(long[] times, int index) {
        frameIndex = index;
        if (delegate != null) {
            delegate.onActiveRasterLayerTilesFrameChanged(index, times.length, times[index], times[index] + timeStep,
                loopTimes(times));
        }
    }

    private void loopTimesChanged() {
        if (delegate != null) {
            delegate.onActveRasterLayerLoopTimesChanged(loopTimes(frameTimes()));
        }
    }
}
