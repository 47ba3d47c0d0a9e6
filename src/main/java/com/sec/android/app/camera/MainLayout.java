/*
 * Frame layout that keeps its content portrait unless set resizable. On each measure it reads the
 * display rotation, and when the offered space is at least as wide as tall it measures with width
 * and height swapped, shifts itself back to the center and rotates by rotationAngle. A registered
 * OrientationEventListener hears each change of that angle, with the sign of plus or minus 90
 * flipped. It also hears the current angle as soon as it is set.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.camera2.CameraUtil;

public class MainLayout extends FrameLayout {
    /**
     * Told the angle that the layout turned to (CameraInsetsOrientationListener, for a Camera).
     */
    public interface OrientationEventListener {
        void onOrientationChanged(int orientation);
    }

    /**
     * Optional; called from onMeasure when the angle changes and once from
     * setOrientationEventListener.
     */
    public OrientationEventListener orientationListener;
    /**
     * When true, onMeasure does a plain measure and leaves any earlier translation and rotation in
     * place.
     */
    public boolean resizable;
    /**
     * Angle this view rotates itself to: 0 for display rotation 0 or 2, -90 for 1, and 90 for 3.
     */
    public int rotationAngle;

    public MainLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.rotationAngle = 0;
        this.resizable = false;
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int translationX = 0;
        int translationY;
        boolean resizable = this.resizable;
        // Without an attached display the rotation is unknown, so the plain measure below is used.
        if (!resizable && getDisplay() != null) {
            // When wider than tall, measure with swapped specs and re-center the rotated view
            switch (getDisplay().getRotation()) {
                case 0:
                case 2:
                    this.rotationAngle = 0;
                    if (View.MeasureSpec.getSize(widthMeasureSpec) >= View.MeasureSpec.getSize(heightMeasureSpec)) {
                        int width = View.MeasureSpec.getSize(widthMeasureSpec);
                        int height = View.MeasureSpec.getSize(heightMeasureSpec);
                        // Half the size difference re-centers the swapped view. For 2400 by 1080,
                        // translationX is 660 and translationY is -660, so a 1080 by 2400 view at
                        // the top left has its center moved from (540, 1200) to (1200, 540), the
                        // parent's center, before rotating about it.
                        translationX = (width - height) / 2;
                        translationY = (height - width) / 2;
                        // In right-to-left layouts the horizontal shift is negated.
                        if (CameraUtil.isRtlLayout()) {
                            translationX *= -1;
                        }
                        int spec = widthMeasureSpec;
                        widthMeasureSpec = heightMeasureSpec;
                        heightMeasureSpec = spec;
                        break;
                    } else {
                        translationY = 0;
                        break;
                    }
                case 1:
                    this.rotationAngle = -90;
                    if (View.MeasureSpec.getSize(widthMeasureSpec) >= View.MeasureSpec.getSize(heightMeasureSpec)) {
                        int width = View.MeasureSpec.getSize(widthMeasureSpec);
                        int height = View.MeasureSpec.getSize(heightMeasureSpec);
                        translationX = (width - height) / 2;
                        translationY = (height - width) / 2;
                        if (CameraUtil.isRtlLayout()) {
                            translationX *= -1;
                        }
                        int spec = widthMeasureSpec;
                        widthMeasureSpec = heightMeasureSpec;
                        heightMeasureSpec = spec;
                        break;
                    } else {
                        translationY = 0;
                        break;
                    }
                case 3:
                    this.rotationAngle = 90;
                    if (View.MeasureSpec.getSize(widthMeasureSpec) >= View.MeasureSpec.getSize(heightMeasureSpec)) {
                        int width = View.MeasureSpec.getSize(widthMeasureSpec);
                        int height = View.MeasureSpec.getSize(heightMeasureSpec);
                        translationX = (width - height) / 2;
                        translationY = (height - width) / 2;
                        if (CameraUtil.isRtlLayout()) {
                            translationX *= -1;
                        }
                        int spec = widthMeasureSpec;
                        widthMeasureSpec = heightMeasureSpec;
                        heightMeasureSpec = spec;
                        break;
                    } else {
                        translationY = 0;
                        break;
                    }
                // Any other rotation value keeps the angle from the previous measure and clears
                // the translation.
                default:
                    translationY = 0;
                    break;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setTranslationX(translationX);
            setTranslationY(translationY);
            // Rotation is only set, and the listener only told, when the angle differs from the
            // current one, so repeated measures in the same orientation cause no callbacks.
            int rotation = (int) getRotation();
            int targetRotation = this.rotationAngle;
            if (targetRotation != rotation) {
                setRotation(targetRotation);
                OrientationEventListener listener = this.orientationListener;
                if (listener != null) {
                    // The listener gets the opposite sign for a quarter turn: -90 is reported as
                    // 90, and 90 as -90.
                    if (targetRotation == -90 || targetRotation == 90) {
                        listener.onOrientationChanged(targetRotation * (-1));
                    } else {
                        listener.onOrientationChanged(targetRotation);
                    }
                }
            }
        } else if (resizable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOrientationEventListener(OrientationEventListener listener) {
        this.orientationListener = listener;
        // Reports the current angle at once, with the same sign flip, so a listener set after the
        // first measure still learns the orientation.
        if (listener != null) {
            int angle = this.rotationAngle;
            if (angle == -90 || angle == 90) {
                listener.onOrientationChanged(angle * (-1));
                return;
            }
            listener.onOrientationChanged(angle);
        }
    }

    public void setResizable(boolean resizable) {
        // No relayout is requested here; the new value takes effect at the next onMeasure.
        this.resizable = resizable;
    }
}
