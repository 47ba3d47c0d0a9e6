/*
 * Pushes each frame of a ValueAnimator into an inclinometer, and the type given at construction
 * picks which property the animated value drives. Type 0 expects Integer values and colors the
 * level indicator. Type 1 rotates the level indicator. Types 2 and 3 set the alpha of the whole
 * inclinometer, and all other types set only the fade view's alpha, each from Float values.
 */
package animation.guideline;

import android.animation.ValueAnimator;
import android.util.Range;

import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;

public final class InclinometerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Inclinometer inclinometer;
    public final int type;

    public InclinometerUpdateListener(Inclinometer inclinometer, int i) {
        this.type = i;
        this.inclinometer = inclinometer;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                // The cast needs an animator that produces Integer values, such as one built from
                // int colors; an animator that produces Float values makes it throw
                // ClassCastException.
                this.inclinometer.binding.levelIndicator.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            case 1:
                Range range = Inclinometer.rightWideRange;
                Inclinometer inclinometer = this.inclinometer;
                inclinometer.getClass();
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                inclinometer.binding.levelIndicator.setRotation(floatValue);
                // currentAngle is written with the same value as the rotation, so it always holds
                // the angle the indicator is drawn at, even partway through an animation.
                inclinometer.currentAngle = floatValue;
                return;
            case 2:
                Range range2 = Inclinometer.rightWideRange;
                this.inclinometer.getClass();
                // Types 2 and 3 do the same thing: both set the alpha of the inclinometer as a
                // whole, not of a single child view.
                this.inclinometer.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 3:
                Range range3 = Inclinometer.rightWideRange;
                this.inclinometer.getClass();
                this.inclinometer.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 4:
                this.inclinometer.binding.fadeView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                // Type 4, any type above 4 and any negative type all end up changing only the fade
                // view's alpha.
                this.inclinometer.binding.fadeView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
