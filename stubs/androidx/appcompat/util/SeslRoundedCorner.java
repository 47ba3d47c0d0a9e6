/*
 * Stand-in for the OneUI fork of appcompat's SeslRoundedCorner (androidx.appcompat.util), which the
 * served appcompat lacks: draws rounded corners over a view's content by painting the outside of
 * each selected corner's arc in that corner's color (by default the theme's window background).
 * Corners are bit flags (top-left 1, top-right 2, bottom-left 4, bottom-right 8; all 15).
 */
package androidx.appcompat.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class SeslRoundedCorner {
    public static final int ROUNDED_CORNER_TOP_LEFT = 1;
    public static final int ROUNDED_CORNER_TOP_RIGHT = 2;
    public static final int ROUNDED_CORNER_BOTTOM_LEFT = 4;
    public static final int ROUNDED_CORNER_BOTTOM_RIGHT = 8;
    public static final int ROUNDED_CORNER_ALL = 15;

    private static final int[] CORNERS = {
            ROUNDED_CORNER_TOP_LEFT, ROUNDED_CORNER_TOP_RIGHT, ROUNDED_CORNER_BOTTOM_LEFT, ROUNDED_CORNER_BOTTOM_RIGHT
    };

    private final int[] colors = new int[4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Rect bounds = new Rect();
    private int roundedCorners = ROUNDED_CORNER_ALL;
    private int radius;

    public SeslRoundedCorner(Context context) {
        radius = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
        int background = Color.WHITE;
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        try {
            background = a.getColor(0, background);
        } finally {
            a.recycle();
        }
        for (int n = 0; n < colors.length; n++) {
            colors[n] = background;
        }
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRoundedCorners(int corners) {
        if ((corners & ~ROUNDED_CORNER_ALL) != 0) {
            throw new IllegalArgumentException("Use wrong rounded corners to the param, corners = " + corners);
        }
        roundedCorners = corners;
    }

    public void setRoundedCornerColor(int corners, int color) {
        for (int n = 0; n < CORNERS.length; n++) {
            if ((corners & CORNERS[n]) != 0) {
                colors[n] = color;
            }
        }
    }

    /** Paints the selected corners over the canvas's clip bounds. */
    public void drawRoundedCorner(Canvas canvas) {
        canvas.getClipBounds(bounds);
        drawRoundedCorner(bounds, canvas);
    }

    /** Paints the selected corners over the given bounds (a list item's background, say). */
    public void drawRoundedCorner(Rect bounds, Canvas canvas) {
        int r = Math.min(radius, Math.min(bounds.width(), bounds.height()) / 2);
        if (r <= 0) {
            return;
        }
        for (int n = 0; n < CORNERS.length; n++) {
            if ((roundedCorners & CORNERS[n]) == 0) {
                continue;
            }
            boolean left = n == 0 || n == 2;
            boolean top = n < 2;
            float x = left ? bounds.left : bounds.right - r;
            float y = top ? bounds.top : bounds.bottom - r;
            float cornerX = left ? bounds.left : bounds.right;
            float cornerY = top ? bounds.top : bounds.bottom;
            RectF oval = new RectF(left ? x : x - r, top ? y : y - r, left ? x + 2 * r : x + r, top ? y + 2 * r : y + r);
            float start = left ? (top ? 180f : 90f) : (top ? 270f : 0f);
            path.reset();
            path.moveTo(cornerX, cornerY);
            path.arcTo(oval, start, 90f);
            path.close();
            paint.setColor(colors[n]);
            canvas.drawPath(path, paint);
        }
    }
}
