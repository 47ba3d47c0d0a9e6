package app.camera;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.shootingmode.video.QuickTakeLockButton;

/**
 * Drives one of two layout properties of the quick-take lock button from a single animator; mode
 * picks which. The animator must produce Integer values, because the update casts them to int.
 */
public final class LockButtonAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final QuickTakeLockButton button;

    public LockButtonAnimator(QuickTakeLockButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Mode 0 animates the image view's width, any other mode the Lottie view's start margin:
        // the views QuickTakeLockButton.animateLock reads the start values from.
        switch (mode) {
            case 0:
                QuickTakeLockButton div = button;
                // The cast requires the image view's parent to be a RelativeLayout. The params are
                // set back so the new width triggers a relayout.
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) div.binding.imageView.getLayoutParams();
                params1.width = (int) animation.getAnimatedValue();
                div.binding.imageView.setLayoutParams(params1);
                break;

            default:
                QuickTakeLockButton triggerBg = button;
                ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) triggerBg.binding.lottieView.getLayoutParams();
                params.setMarginStart((int) animation.getAnimatedValue());
                triggerBg.binding.lottieView.setLayoutParams(params);
                break;
        }
    }
}
