/*
 * Feeds each frame of a ValueAnimator into an ImageView's transparency, with the target chosen by
 * the type fixed at construction. Type 0 needs a float animator and sets the view's own alpha. Any
 * other type needs an Integer animator and sets the background drawable's alpha, whose range is 0
 * to 255.
 */
package app.camera.sidebutton;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;
    public final ImageView imageView;

    public AlphaUpdateListener(final ImageView imageView, final int type) {
        this.type = type;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (type) {
            case 0:
                imageView.setAlpha((float) valueAnimator.getAnimatedValue());
                return;
            case 1:
                imageView.getBackground().setAlpha((Integer) valueAnimator.getAnimatedValue());
                return;
            default:
                imageView.getBackground().setAlpha((Integer) valueAnimator.getAnimatedValue());
                return;
        }
    }
}
