/*
 * Shifts a capsule bar sideways so it sits centered over the camera preview when the display is in
 * landscape. onMeasure reads the preview rectangle given to setPreviewRect and the
 * ConstraintLayout width limit, then sets a horizontal translation, so the rectangle must be set
 * before a measure pass to count.
 */
package com.sec.android.app.camera.scanner.single;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ScanCapsuleLayout extends FrameLayout {
    public Rect previewRect;

    public ScanCapsuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewRect = new Rect();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDisplay() == null) {
            return;
        }
        // Requires the parent to be a ConstraintLayout; other layout params throw
        // ClassCastException.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        if (lp.width == ConstraintLayout.LayoutParams.WRAP_CONTENT && getMeasuredWidth() < lp.matchConstraintMaxWidth) {
            // Center the capsule along the preview when the device is in landscape
            float x = 0.0f;
            // Both branches of each case give the same value: with top 100, height 800 and width
            // 300, ROTATION_90 yields 100 + 250 = 350. Other rotations leave x at 0.
            switch (getDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    if (getMeasuredWidth() < previewRect.height()) {
                        x = previewRect.top + (previewRect.height() - getMeasuredWidth()) / 2.0f;
                    } else {
                        x = previewRect.top - (getMeasuredWidth() - previewRect.height()) / 2.0f;
                    }
                    break;
                // Mirrors the 90 case from the far end, where the preview span starts at
                // matchConstraintMaxWidth minus bottom.
                case Surface.ROTATION_270:
                    if (getMeasuredWidth() < previewRect.height()) {
                        x = (lp.matchConstraintMaxWidth - previewRect.bottom) + (previewRect.height() - getMeasuredWidth()) / 2.0f;
                    } else {
                        x = (lp.matchConstraintMaxWidth - previewRect.bottom) - (getMeasuredWidth() - previewRect.height()) / 2.0f;
                    }
                    break;
            }
            setTranslationX(x);
        } else {
            setTranslationX(0);
        }
    }

    /**
     * Stores the given rectangle itself, not a copy, and requests no layout, so it is used on the
     * next measure.
     */
    public void setPreviewRect(Rect previewRect) {
        this.previewRect = previewRect;
    }
}
