/*
 * Stand-in for the Google Maps SDK's GoogleMap (a map renderer, not rebuilt here): it keeps the
 * camera, and tells the idle listener, on the main thread, when the camera has stopped moving.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        cameraIdle();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /** Moves the target by a drag of dx, dy pixels (256 pixels span the world at zoom 0). */
    void scrollBy(float dx, float dy) {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, cameraPosition.zoom));
        LatLng target = cameraPosition.target;
        cameraPosition = new CameraPosition(new LatLng(target.latitude + dy * degreesPerPixel,
                target.longitude - dx * degreesPerPixel), cameraPosition.zoom);
    }

    void cameraIdle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }
        });
    }
}
