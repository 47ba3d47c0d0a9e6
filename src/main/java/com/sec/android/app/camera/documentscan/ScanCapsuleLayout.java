/*
 * Measures as a normal FrameLayout, then shifts the view horizontally. When the display is rotated
 * 90 or 270 degrees, this centers a wrap-content capsule on the preview area given by previewRect,
 * which is set from outside.
 */
package com.sec.android.app.camera.documentscan;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.util.factory.RectFactory;

public class ScanCapsuleLayout extends FrameLayout {
    public Rect previewRect;

    public ScanCapsuleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        previewRect = RectFactory.create();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a display the method returns before setTranslationX, so the previous translation
        // stays in place.
        if (getDisplay() == null) return;

        // The parent must supply ConstraintLayout.LayoutParams, or this cast throws.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        float translateX = 0.0f;
        // Centers a wrap-content capsule over the preview area when the display is rotated sideways
        if (layoutParams.width == -2 && getMeasuredWidth() < layoutParams.matchConstraintMaxWidth) {
            int rotation = getDisplay().getRotation();
            if (rotation == Surface.ROTATION_90) {
                if (getMeasuredWidth() < previewRect.height()) {
                    // Example: top 100, height 600 and width 400 give 100 + 100 = 200. The else
                    // branch is the same formula, with a negative half-difference when the capsule
                    // is wider than the preview.
                    translateX = previewRect.top + ((previewRect.height() - getMeasuredWidth()) / 2.0f);
                } else {
                    float f = previewRect.top;
                    int measuredWidth2 = getMeasuredWidth();
                    Rect rect = previewRect;
                    translateX = f - (measuredWidth2 - rect.height()) / 2.0f;
                }
            } else if (rotation == Surface.ROTATION_270) {
                // The offset is mirrored from the far edge. Example: a max width of 1000, bottom
                // 700, height 600 and width 400 give 300 + 100 = 400.
                translateX = (layoutParams.matchConstraintMaxWidth - previewRect.bottom);
                if (getMeasuredWidth() < previewRect.height()) {
                    translateX += ((previewRect.height() - getMeasuredWidth()) / 2.0f);
                } else {
                    translateX -= ((getMeasuredWidth() - previewRect.height()) / 2.0f);
                }
            }
        }
        // Other rotations, and any layout params that fail the wrap-content check, reset the
        // translation to 0 on every measure.
        setTranslationX(translateX);
    }

    public void setPreviewRect(Rect rect) {
        previewRect = rect;
    }
}
