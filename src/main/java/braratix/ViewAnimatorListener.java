package braratix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Modes 0, 3 and unknown modes hide the view at the end. Mode 1 collapses the view and mode 2
 * expands it.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final View view;

    public ViewAnimatorListener(View view, int n) {
        this.mode = n;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        View object;
        int n = this.mode;
        switch (n) {
            default: {
                super.onAnimationEnd(animator);
                object = this.view;
                object.setVisibility(View.INVISIBLE);
                return;
            }
            case 3: {
                super.onAnimationEnd(animator);
                object = this.view;
                object.setVisibility(View.INVISIBLE);
                return;
            }
            case 2: {
                // Mode 2 ends an appear animation by restoring full scale and alpha, then
                // re-enables the view that was disabled at start.
                object = this.view;
                object.setScaleX(1.0f);
                object.setScaleY(1.0f);
                object.setAlpha(1.0f);
                object.setEnabled(true);
                return;
            }
            case 1: {
                // Mode 1 leaves the view collapsed, transparent, unrotated and INVISIBLE, so the
                // next appear starts from zero. It is re-enabled for that later use.
                object = this.view;
                object.setScaleX(0.0f);
                object.setScaleY(0.0f);
                object.setAlpha(0.0f);
                object.setRotation(0.0f);
                object.setVisibility(View.INVISIBLE);
                object.setEnabled(true);
                return;
            }
            case 0: 
        }
        super.onAnimationEnd(animator);
        object = this.view;
        object.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int n = this.mode;
        switch (n) {
            // Mode 2 makes the view visible before the animation runs, but disabled so it cannot
            // be tapped mid-animation.
            case 2: {
                View object = this.view;
                object.setVisibility(View.VISIBLE);
                object.setEnabled(false);
                return;
            }
            case 1: {
                // Mode 1 disables the view during the disappear animation, so a tap on the
                // shrinking view does nothing.
                this.view.setEnabled(false);
                return;
            }
            default: {
                super.onAnimationStart(animator);
                return;
            }
        }
    }
}
