/*
 * Each frame multiplies the animated Float by scale to set alpha; a non-Float animated value
 * throws ClassCastException. Mode 0 fades only one layer per frame, the third image if visible,
 * else the second, else none.
 */
package welnelin;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.video.QuickTakeLockButton;

/**
 * Per-frame alpha for three users, picked by mode. Modes 0 and 1 cast the target to
 * WelneLinView; any other mode casts it to QuickTakeLockButton.
 */
public final class FlashAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ViewGroup target;
    public final float scale;

    public FlashAnimationUpdateListener(ViewGroup viewGroup, float scale, int i) {
        this.mode = i;
        this.target = viewGroup;
        this.scale = scale;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        float alpha;
        float f = this.scale;
        ViewGroup viewGroup = this.target;
        switch (i) {
            // Example: scale 0.8 and animated value 0.5 give alpha 0.4 on the third image if it is
            // visible.
            case 0:
                WelneLinView welneLinView = (WelneLinView) viewGroup;
                if (welneLinView.binding.thirdImage.getVisibility() == View.VISIBLE) {
                    welneLinView.binding.thirdImage.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue() * f);
                    return;
                } else {
                    if (welneLinView.binding.secondImage.getVisibility() == View.VISIBLE) {
                        welneLinView.binding.secondImage.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue() * f);
                        return;
                    }
                    return;
                }
            // Unlike mode 0, this mode sets the third image's alpha whether or not it is visible.
            case 1:
                ((WelneLinView) viewGroup).binding.thirdImage.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue() * f);
                return;
            // Maps the value v to max(2v − 1, 0), so the lottie view stays transparent for v up to
            // 0.5 and reaches full opacity at v = 1; v = 0.75 gives 0.5. A scale of zero or below
            // forces alpha 0; otherwise scale does not affect the result.
            default:
                QuickTakeLockButton quickTakeLockButton = (QuickTakeLockButton) viewGroup;
                if (f > 0.0f) {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue() * 2.0f;
                    int i2 = QuickTakeLockButton.DEFAULT_VALUE;
                    alpha = Math.max(floatValue - 1.0f, 0.0f);
                } else {
                    alpha = 0.0f;
                }
                quickTakeLockButton.binding.lottieView.setAlpha(alpha);
                return;
        }
    }
}
