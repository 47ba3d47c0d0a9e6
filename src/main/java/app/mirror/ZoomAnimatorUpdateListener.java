/*
 * Per-frame update for MirrorZoomController's zoom animator. It interpolates linearly between
 * startScale and endScale by the animated fraction, rounds 1/scale to a level, derives each center
 * coordinate from start, end and fraction through ComposeMath.roundToInt, stores both on the
 * controller and applies them with setFreeformZoom.
 */
package app.mirror;

import android.animation.ValueAnimator;
import android.graphics.Point;

import com.sec.android.app.camera.engine.CommonEngine;
import app.popup.ComposeMath;

public final class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MirrorZoomController controller;
    public final ZoomState range;
    public final float startScale;
    public final float endScale;

    public ZoomAnimatorUpdateListener(
        MirrorZoomController controller, float startScale, float endScale, ZoomState range) {
        this.controller = controller;
        this.startScale = startScale;
        this.endScale = endScale;
        this.range = range;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        // For example, if the start and end ratios are 1000 and 2000, the scales are 0.001 and
        // 0.0005. At val 0.5 the scale is 0.00075, which gives level 1333.
        float ratio = this.startScale + val * (this.endScale - this.startScale);
        int zoomLevel = Math.round(1.0F / ratio);
        ZoomState range = this.range;
        Point startCenter = range.startCenter;
        int centerX = ComposeMath
            .roundToInt(range.endCenter.x - startCenter.x, val, startCenter.x);
        int centerY = ComposeMath
            .roundToInt(range.endCenter.y - startCenter.y, val, startCenter.y);
        this.controller.currentZoom = zoomLevel;
        this.controller.zoomCenter = new Point(centerX, centerY);
        ((CommonEngine) this.controller.zoomSource)
            .setFreeformZoom(this.controller.zoomCenter, this.controller.currentZoom);
    }
}
