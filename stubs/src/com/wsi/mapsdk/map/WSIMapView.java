/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * the map view. It draws the base map as one colour for the map type, the active raster layer as
 * one translucent disc at the centre, and the markers' icons at their places; a tap on a marker
 * goes to the marker click listeners. The map is ready once the view is created (onCreate).
 */
package com.wsi.mapsdk.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.wsi.mapsdk.markers.WSIMarkerView;

import java.util.ArrayList;

public class WSIMapView extends View {
    private final WSIMap map = new WSIMap(this);
    private final WSIMapViewController controller = new WSIMapViewController();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean created;
    private OnWSIMapViewReadyCallback readyCallback;
    private WSIMapViewDelegate delegate;

    public WSIMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The setup calls: the stand-in fetches nothing, so it needs no key, ids or lightning centre. */
    public static void setApiKey(Context context, String key) {
    }

    public static void initBeforeCreate(Context context) {
    }

    public static void setMemberIdAndMapId(String memberId, String mapId) {
    }

    public static void setLightningLocation(double latitude, double longitude) {
    }

    public WSIMap getWSIMap() {
        return map;
    }

    public WSIMapViewController getWSIMapViewController() {
        return created ? controller : null;
    }

    public void setDelegate(WSIMapViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOnMapReadyCallback(OnWSIMapViewReadyCallback callback) {
        readyCallback = callback;
        callReady();
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        callReady();
    }

    public void onStart() {
        map.setLooping(true);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        map.setLooping(false);
    }

    public void onDestroy() {
        map.setLooping(false);
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private void callReady() {
        final OnWSIMapViewReadyCallback callback = readyCallback;
        if (created && callback != null) {
            readyCallback = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapReady(WSIMapView.this);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (map.mapType) {
            case LIGHT: canvas.drawColor(Color.rgb(0xEC, 0xE8, 0xDC)); break;
            case DARK: canvas.drawColor(Color.rgb(0x42, 0x42, 0x42)); break;
            case SATELLITE: canvas.drawColor(Color.rgb(0x2E, 0x4B, 0x33)); break;
            default: canvas.drawColor(Color.WHITE);
        }
        if (map.activeLayer != null) {
            paint.setColor(Color.argb((100 - map.activeLayer.transparency) * 255 / 100, 0x43, 0xA0, 0x47));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
        }
        for (WSIMarkerView marker : map.markers) {
            Bitmap icon = marker.getOptions().getIcon().getBitmap();
            PointF point = locate(marker);
            canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), null);
        }
    }

    /** A tap on a marker's icon goes to the click listeners until one consumes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (WSIMarkerView marker : new ArrayList<>(map.markers)) {
                Bitmap icon = marker.getOptions().getIcon().getBitmap();
                PointF point = locate(marker);
                if (Math.abs(event.getX() - point.x) <= icon.getWidth() / 2f
                    && event.getY() <= point.y && event.getY() >= point.y - icon.getHeight()) {
                    for (OnWSIMapMarkerClickListener listener : new ArrayList<>(map.markerClickListeners)) {
                        if (listener.onMarkerClick(marker)) {
                            break;
                        }
                    }
                    break;
                }
            }
        }
        return true;
    }

    private PointF locate(WSIMarkerView marker) {
        return map.getProjection().toScreenLocation(
            new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
    }

    /** The looping speed: frames take loopDurationMs in all, the last one stays lastFrameDwellMs. */
    public class WSIMapViewController {
        public void setRasterLayerFrameLoopingSpeed(long timeStepMs, long loopDurationMs, long lastFrameDwellMs,
                                                    long firstFrameDwellMs) {
            map.loopDuration = loopDurationMs;
            map.lastFrameDwell = lastFrameDwellMs;
        }
    }
}
