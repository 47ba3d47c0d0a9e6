/*
 * Positions a LinearLayout label so that turning it by +90 or -90 degrees keeps it anchored near
 * the bottom edge. setRotation records the angle and, only when it changes, calls updatePosition
 * with the current size before applying the rotation. For -90 the pivot is the left edge, shifted
 * right by half the width; for 90 it is the right edge, shifted left. Both are shifted down by
 * half the height. Any other angle uses a centered pivot with no shift. Callers also call
 * updatePosition after layout changes.
 */
package com.sec.android.app.camera.shootingmode.pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ZoomRockerTextView extends LinearLayout {
    private int mOrientation;

    public ZoomRockerTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZoomRockerTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private float getBottomPivotTranslateX(float width) {
        switch (mOrientation) {
            case -90:
                return width / 2.0f;
            case 90:
                return -width / 2.0f;
            default:
                return 0.0f;
        }
    }

    private float getBottomPivotTranslateY(float height) {
        switch (mOrientation) {
            case -90:
            case 90:
                return height / 2.0f;
            default:
                return 0.0f;
        }
    }

    private float getBottomPivotX(float width) {
        switch (mOrientation) {
            case -90:
                return 0.0f;
            case 90:
                return width;
            default:
                return width / 2.0f;
        }
    }

    @Override
    public void setRotation(float degree) {
        // The cast is exact only for whole angles; only -90 and 90 take the special branches.
        mOrientation = (int) degree;
        if (degree != getRotation()) {
            updatePosition(getWidth(), getHeight());
        }
        super.setRotation(degree);
    }

    public void updatePosition(float width, float height) {
        setTranslationX(getBottomPivotTranslateX(width));
        setTranslationY(getBottomPivotTranslateY(height));
        setPivotX(getBottomPivotX(width));
        setPivotY(height / 2.0f);
    }
}
