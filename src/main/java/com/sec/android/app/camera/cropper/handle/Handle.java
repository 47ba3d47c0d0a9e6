package com.sec.android.app.camera.cropper.handle;

import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.cropper.polygon.Polygon;

/**
 * Base for the touch handles of a crop polygon. The id is also the position in HandleHelper's
 * handle list: vertices, then edges, then the inside.
 */
public abstract class Handle {

    private final int mHandleId;

    /**
     * Constructor
     *
     * @param id id of handle
     */
    public Handle(int id) {
        mHandleId = id;
    }

    /**
     * move pointList that shape polygon
     *
     * @param targetRect bounds of polygon
     * @param polygon    polygon to move
     * @param delta      delta to move points
     */
    public abstract void move(@NonNull Rect targetRect, @NonNull Polygon polygon, @NonNull PointF delta);

    /**
     * Implementations limit the delta and return the same object they received.
     */
    public abstract PointF getDelta(@NonNull Rect maxRect, @NonNull Polygon polygon, @NonNull PointF delta);

    public int getHandleId() {
        return mHandleId;
    }
}
