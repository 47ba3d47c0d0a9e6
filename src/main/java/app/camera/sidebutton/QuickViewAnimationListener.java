package app.camera.sidebutton;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;

/**
 * Applies one animated float per frame: the button's X translation. There are no types 0 and 1
 * (the quick view's alpha and the stroke and quick view scale): only the for-good
 * app/camera/sidebutton/LeftButtonPresenter built them, and LeftButtonView's binding declares no
 * widgetQuickView or widgetStrokeView.
 */
public final class QuickViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final LeftButtonView leftButtonView;

    public QuickViewAnimationListener(final LeftButtonView view, final int type) {
        this.type = type;
        this.leftButtonView = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        leftButtonView.setTranslationX((float) animation.getAnimatedValue());
    }
}
