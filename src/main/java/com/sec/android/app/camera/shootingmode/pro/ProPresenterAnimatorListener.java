/*
 * Relays each frame update of a ValueAnimator to a shutter-progress handler on a presenter,
 * passing the animator itself on. The handler is picked by an integer code given at construction;
 * no state is kept between frames.
 */
package com.sec.android.app.camera.shootingmode.pro;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;

public final class ProPresenterAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    // Selects which presenter method handles the animation update.
    public final int type;

    /**
     * Typed as the abstract presenter because codes 0 and 1 need a ProPresenter while other codes
     * need a ProLitePresenter.
     */
    public final AbstractShootingModePresenter presenter;

    public ProPresenterAnimatorListener(AbstractShootingModePresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        AbstractShootingModePresenter presenter = this.presenter;
        switch (type) {
            case 0:
                ProPresenter.dispatchLongEvShutterProgress((ProPresenter) presenter, valueAnimator);
                break;
            case 1:
                ProPresenter.dispatchFastFillShutterProgress((ProPresenter) presenter, valueAnimator);
                break;
            // Every other code, for example 2, casts to ProLitePresenter, so a presenter of
            // another class throws ClassCastException on the first frame.
            default:
                ProLitePresenter.onShutterProgressAnimationUpdate((ProLitePresenter) presenter, valueAnimator);
                break;
        }
    }
}
