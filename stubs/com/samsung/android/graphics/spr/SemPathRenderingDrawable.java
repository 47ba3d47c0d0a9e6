// Stands in for the platform's path-rendering (vector) drawable of the vendor firmware: the app
// only asks it for its picture as a bitmap.
package com.samsung.android.graphics.spr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class SemPathRenderingDrawable extends Drawable {

    /** Draws the drawable at its intrinsic size (at least 1x1) into a new bitmap. */
    public Bitmap getBitmap() {
        int width = Math.max(1, getIntrinsicWidth());
        int height = Math.max(1, getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        setBounds(0, 0, width, height);
        draw(canvas);
        return bitmap;
    }
}
