/*
 * Copies each frame of a float animator onto both children of a BriteLioView. Type 0 scales them
 * and any other type fades them, and the presenter's hide animation uses one updater of each kind.
 */
package britelio;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;

public final class ScaleAlphaAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BriteLioView view;

    public final int type;

    public ScaleAlphaAnimationUpdater(BriteLioView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, as produced by ValueAnimator.ofFloat. For example, a
        // value of 0.25 sets both children to quarter scale for type 0, or to quarter alpha
        // otherwise.
        switch (type) {
            case 0:
                view.binding.animationView.setScaleX((float) animation.getAnimatedValue());
                view.binding.animationView.setScaleY((float) animation.getAnimatedValue());
                view.binding.button.setScaleX((float) animation.getAnimatedValue());
                view.binding.button.setScaleY((float) animation.getAnimatedValue());
                break;
            default:
                view.binding.animationView.setAlpha((float) animation.getAnimatedValue());
                view.binding.button.setAlpha((float) animation.getAnimatedValue());
                break;
        }
    }
}
