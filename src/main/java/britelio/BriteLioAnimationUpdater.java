/*
 * Drives both the animation child and the button of a BriteLioView from one float animator. Each
 * frame copies the animated value onto both children, either as scale or as alpha.
 */
package britelio;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;

public final class BriteLioAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BriteLioView view;

    public final int type;

    public BriteLioAnimationUpdater(BriteLioView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Type 1 fades and every other value scales. The cast needs a Float value, so the animator
        // must come from ValueAnimator.ofFloat. For example, a frame value of 0.5 draws both
        // children at half size, or at half opacity for type 1.
        switch (type) {
            case 0:
            case 2:
                view.binding.animationView.setScaleX((float) animation.getAnimatedValue());
                view.binding.animationView.setScaleY((float) animation.getAnimatedValue());
                view.binding.button.setScaleX((float) animation.getAnimatedValue());
                view.binding.button.setScaleY((float) animation.getAnimatedValue());
                break;
            case 1:
                view.binding.animationView.setAlpha((float) animation.getAnimatedValue());
                view.binding.button.setAlpha((float) animation.getAnimatedValue());
                break;
            default:
                view.binding.animationView.setScaleX((float) animation.getAnimatedValue());
                view.binding.animationView.setScaleY((float) animation.getAnimatedValue());
                view.binding.button.setScaleX((float) animation.getAnimatedValue());
                view.binding.button.setScaleY((float) animation.getAnimatedValue());
                break;
        }
    }
}
