/*
 * Places a zoom text label for the screen rotation: at 90 or -90 degrees it is shifted sideways by
 * half its width plus bottomMargin and given a matching pivot, and at any other angle it is lifted
 * by bottomMargin.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ZoomRockerTextView extends LinearLayout {
    public float bottomMargin;
    public int rotationDegrees;

    public ZoomRockerTextView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void updatePosition(float width, float height) {
        int rotation = this.rotationDegrees;
        // Rotation 90 with width 200 and margin 10 gives translationX -110 and pivotX 210;
        // rotation -90 gives +110 and -10.
        setTranslationX(rotation != -90 ? rotation != 90 ? 0.0f : (-width) / 2.0f - this.bottomMargin : (width / 2.0f) + this.bottomMargin);
        int rotation2 = this.rotationDegrees;
        setTranslationY((rotation2 == -90 || rotation2 == 90) ? height / 2.0f : -this.bottomMargin);
        int rotation3 = this.rotationDegrees;
        setPivotX(rotation3 != -90 ? rotation3 != 90 ? width / 2.0f : width + this.bottomMargin : -this.bottomMargin);
        int rotation4 = this.rotationDegrees;
        setPivotY((rotation4 == -90 || rotation4 == 90) ? height / 2.0f : (height / 2.0f) - this.bottomMargin);
    }

    public void setBottomMargin(float margin) {
        if (bottomMargin == margin) {
            return;
        }
        bottomMargin = margin;
        updatePosition(getWidth(), getHeight());
    }

    @Override // android.view.View
    public void setRotation(float degrees) {
        // Stored before the comparison so updatePosition reads the new angle; the fraction is
        // dropped, so 90.5 is laid out as 90.
        this.rotationDegrees = (int) degrees;
        if (degrees != getRotation()) {
            updatePosition(getWidth(), getHeight());
        }
        super.setRotation(degrees);
    }
}
