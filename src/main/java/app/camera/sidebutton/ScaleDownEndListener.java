/*
 * Closes the quick view scale-down traces that ScaleDownPreDrawListener opened, using the same
 * names and cookie 0. It runs whether the spring finished or was cancelled.
 */
package app.camera.sidebutton;

import androidx.dynamicanimation.animation.DynamicAnimation;

import app.camera2.DeviceUtils;

import com.sec.android.app.TraceWrapper;

public final class ScaleDownEndListener implements DynamicAnimation.OnAnimationEndListener {
    @Override
    public void onAnimationEnd(final DynamicAnimation animation, final boolean canceled,
            final float value, final float velocity) {
        TraceWrapper.asyncTraceEnd("QuickViewThumbnailScaleDownAnimation", 0);

        DeviceUtils.traceAnimation("Animation - QuickViewScaleDownAnimation", false);
    }
}
