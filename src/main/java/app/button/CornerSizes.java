/*
 * Holds four c_2 corner values, fixed once built.
 */
package app.button;

import app.shape.a_2;
import app.shape.c_2;

public final class CornerSizes {
    /**
     * Shared a_2 instance built from 0.0f.
     */
    public static final a_2 ZERO_SIZE = new a_2(0.0f);
    public final c_2 bottomLeftCorner;
    public final c_2 bottomRightCorner;
    public final c_2 topLeftCorner;
    public final c_2 topRightCorner;

    /**
     * Parameters run top-left, bottom-right, top-right, bottom-left, which is not clockwise, so
     * callers must match this order.
     */
    public CornerSizes(c_2 topLeftCornerSize, c_2 bottomRightCornerSize, c_2 topRightCornerSize, c_2 bottomLeftCornerSize) {
        this.topLeftCorner = topLeftCornerSize;
        this.topRightCorner = topRightCornerSize;
        this.bottomLeftCorner = bottomLeftCornerSize;
        this.bottomRightCorner = bottomRightCornerSize;
    }
}
