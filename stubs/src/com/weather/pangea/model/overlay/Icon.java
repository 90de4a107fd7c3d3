/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * a marker's image.
 */
package com.weather.pangea.model.overlay;

import android.graphics.Bitmap;

public class Icon {
    private final Bitmap bitmap;

    public Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
