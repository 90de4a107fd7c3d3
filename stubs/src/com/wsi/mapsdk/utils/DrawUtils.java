/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * turns a drawable into a marker icon.
 */
package com.wsi.mapsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Size;

import androidx.core.content.ContextCompat;

import com.weather.pangea.model.overlay.Icon;

public final class DrawUtils {

    /** Draws the drawable at the given size, or at its own size when size is null. */
    public static Icon getMarkerIconFromDrawableSized(Context context, int drawableId, Size size) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        int width = size != null ? size.getWidth() : Math.max(1, drawable.getIntrinsicWidth());
        int height = size != null ? size.getHeight() : Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return new Icon(bitmap);
    }
}
