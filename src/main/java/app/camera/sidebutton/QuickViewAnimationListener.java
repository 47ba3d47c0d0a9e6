package app.camera.sidebutton;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;

/**
 * Applies one animated float per frame. Type 0 sets the quick view's alpha, type 1 scales the
 * stroke and quick view, and any other type sets the button's X translation.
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
        switch (type) {
            case 0:
                leftButtonView.binding.widgetQuickView.setAlpha((float) animation.getAnimatedValue());
                return;
            case 1: {
                // Stroke and quick view share one value so that they stay the same size.
                final float value = (float) animation.getAnimatedValue();

                leftButtonView.binding.widgetStrokeView.setScaleX(value);
                leftButtonView.binding.widgetStrokeView.setScaleY(value);

                leftButtonView.binding.widgetQuickView.setScaleX(value);
                leftButtonView.binding.widgetQuickView.setScaleY(value);
                return;
            }
            default:
                leftButtonView.setTranslationX((float) animation.getAnimatedValue());
                return;
        }
    }
}
