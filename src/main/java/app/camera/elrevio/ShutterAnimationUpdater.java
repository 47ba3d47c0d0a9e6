/*
 * Value-animator update listener whose type picks what each frame changes on an ElreVioShutter.
 * Type 1 reads the animated value as an Integer color and replaces the shutter's colorFilter with
 * a SRC_IN BlendModeColorFilter of that color. Every other type reads the value as a Float and
 * sets firstAnimation's progress. The animator must produce values of the matching boxed type, or
 * the cast throws ClassCastException.
 */
package app.camera.elrevio;

import android.animation.ValueAnimator;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;

public final class ShutterAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ElreVioShutter shutter;
    public final int type;

    public ShutterAnimationUpdater(ElreVioShutter shutter, int type) {
        this.type = type;
        this.shutter = shutter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        ElreVioShutter shutter = this.shutter;
        switch (type) {
            case 0:
                shutter.binding.firstAnimation.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
            case 1:
                int i = ElreVioShutter.DEFAULT_VALUE;
                shutter.getClass();
                shutter.colorFilter = new BlendModeColorFilter(((Integer) valueAnimator.getAnimatedValue()).intValue(), BlendMode.SRC_IN);
                break;
            default:
                shutter.binding.firstAnimation.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
        }
    }
}
