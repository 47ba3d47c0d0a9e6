/*
 * Animates one of a level meter's three image tints from a ValueAnimator's Integer color values,
 * and the type given at construction picks which one. Type 0 tints the target image, type 1 tints
 * the target background, and any other type tints the guide image. On each frame the color is
 * stored in the matching meter field and then applied to the view as a single-color
 * ColorStateList.
 */
package animation.guideline;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;

public final class LevelMeterTintListener implements ValueAnimator.AnimatorUpdateListener {
    public final LevelMeter meter;
    public final int type;

    public LevelMeterTintListener(LevelMeter levelMeter, int i) {
        this.type = i;
        this.meter = levelMeter;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        LevelMeter levelMeter = this.meter;
        switch (i) {
            case 0:
                int i2 = LevelMeter.defaultValue;
                levelMeter.getClass();
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                // The field is written before the tint is set, so targetColor always matches the
                // tint on screen, even partway through an animation.
                levelMeter.targetColor = intValue;
                levelMeter.binding.targetImageView.setImageTintList(ColorStateList.valueOf(intValue));
                return;
            case 1:
                int i3 = LevelMeter.defaultValue;
                levelMeter.getClass();
                int intValue2 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                levelMeter.targetBgColor = intValue2;
                levelMeter.binding.targetBgImageView.setImageTintList(ColorStateList.valueOf(intValue2));
                return;
            default:
                int i4 = LevelMeter.defaultValue;
                levelMeter.getClass();
                int intValue3 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                levelMeter.guideColor = intValue3;
                levelMeter.binding.guideImageView.setImageTintList(ColorStateList.valueOf(intValue3));
                return;
        }
    }
}
