/*
 * Pushes each frame of a ValueAnimator onto a done button's container view, and the type code
 * given at construction picks which property the animated value drives. Type 1 sets the
 * container's alpha. Types 0, 2 and every other value set X and Y scale together, so the container
 * grows or shrinks evenly. The animator must produce Float values, because each frame casts
 * getAnimatedValue to Float.
 */
package app.camera.scan;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.scan.DoneButton;

public final class DoneButtonAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final DoneButton doneButton;
    /**
     * Selects the property to animate: 1 means alpha, and any other value means uniform scale.
     */
    public final int type;

    public DoneButtonAnimationListener(DoneButton doneButton, int i) {
        this.type = i;
        this.doneButton = doneButton;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        DoneButton doneButton;
        // The animated value is read again for each setter; both reads return the same frame
        // value.
        switch (this.type) {
            case 0:
                doneButton = this.doneButton;
                doneButton.binding.container.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                doneButton.binding.container.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                // Only this branch touches alpha; the scale branches leave it unchanged.
                this.doneButton.binding.container.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                doneButton = this.doneButton;
                doneButton.binding.container.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                doneButton.binding.container.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                doneButton = this.doneButton;
                doneButton.binding.container.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                doneButton.binding.container.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
