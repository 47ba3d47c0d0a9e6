/*
 * Copies a ValueAnimator's float value into a view on each frame: index 0 drives the flash
 * button's progress, and any other index drives the detect effect drawable's level.
 */
package app.qr;

import android.animation.ValueAnimator;

public final class QrAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final QrPresenter2 presenter;

    public QrAnimatorUpdateListener(QrPresenter2 qrPresenter2, int i) {
        this.index = i;
        this.presenter = qrPresenter2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.index) {
            case 0:
                this.presenter.binding.flashButton.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                // Drawable levels span 0 to 10000, so an animated value of 0.25 becomes level
                // 2500.
                this.presenter.binding.detectEffectImage.getDrawable().setLevel((int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 10000.0f));
                return;
        }
    }
}
