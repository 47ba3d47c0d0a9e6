package britelio;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;

/**
 * Types 0 and 2 and any unknown type scale both views. Only type 1 changes alpha.
 */
public final class BriteLioAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BriteLioView view;

    public final int type;

    public BriteLioAnimationUpdater(BriteLioView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, as from ValueAnimator.ofFloat, or the cast fails.
        switch (type) {
            case 0:
            case 2:
                view.binding.primaryView.setScaleX((float) animation.getAnimatedValue());
                view.binding.primaryView.setScaleY((float) animation.getAnimatedValue());
                view.binding.secondaryView.setScaleX((float) animation.getAnimatedValue());
                view.binding.secondaryView.setScaleY((float) animation.getAnimatedValue());
                break;
            case 1:
                view.binding.primaryView.setAlpha((float) animation.getAnimatedValue());
                view.binding.secondaryView.setAlpha((float) animation.getAnimatedValue());
                break;
            default:
                view.binding.primaryView.setScaleX((float) animation.getAnimatedValue());
                view.binding.primaryView.setScaleY((float) animation.getAnimatedValue());
                view.binding.secondaryView.setScaleX((float) animation.getAnimatedValue());
                view.binding.secondaryView.setScaleY((float) animation.getAnimatedValue());
                break;
        }
    }
}
