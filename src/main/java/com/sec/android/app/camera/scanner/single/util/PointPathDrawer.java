/*
 * Draws a shared path around each point it is given, clipped to a square of side twice the radius
 * centered on that point.
 */
package com.sec.android.app.camera.scanner.single.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.function.Consumer;

public final class PointPathDrawer implements Consumer<PointF> {
    public final Canvas canvas;
    public final float radius;
    public final Path path;
    public final Paint paint;

    public PointPathDrawer(Canvas canvas, float radius, Path path, Paint paint) {
        this.canvas = canvas;
        this.radius = radius;
        this.path = path;
        this.paint = paint;
    }

    @Override
    public void accept(PointF point) {
        // Saving before the clip and restoring after keeps each point's clip from narrowing the
        // clip for the next point.
        canvas.save();
        canvas.clipRect(point.x - radius,
                point.y - radius,
                point.x + radius,
                point.y + radius);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
