/*
 * Stand-in for com.samsung.android.sdk.scs.ai.image.Boundary of the vendor's on-device AI service
 * SDK (not in the tree): the boundary its detector found in an image, as a rectangle.
 */
package com.samsung.android.sdk.scs.ai.image;

import android.graphics.Rect;

public class Boundary {

    private final Rect rect;

    public Boundary(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
