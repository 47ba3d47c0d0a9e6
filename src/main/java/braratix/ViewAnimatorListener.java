/*
 * Resets a single view when an animation starts or ends, with mode choosing how. Mode 0, mode 3
 * and any unlisted mode just hide the view at the end. Mode 1 disables the view at start, and at
 * the end collapses it to scale 0 and alpha 0 with no rotation, hides it and enables it again.
 * Mode 2 shows and disables the view at start, and at the end restores full scale and alpha and
 * enables it.
 */
package braratix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final View view;

    public ViewAnimatorListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        View target;
        switch (this.mode) {
            default: {
                super.onAnimationEnd(animator);
                target = this.view;
                target.setVisibility(View.INVISIBLE);
                return;
            }
            case 3: {
                super.onAnimationEnd(animator);
                target = this.view;
                target.setVisibility(View.INVISIBLE);
                return;
            }
            // Mode 2 leaves visibility as onAnimationStart set it, so the view stays VISIBLE.
            case 2: {
                target = this.view;
                target.setScaleX(1.0f);
                target.setScaleY(1.0f);
                target.setAlpha(1.0f);
                target.setEnabled(true);
                return;
            }
            case 1: {
                target = this.view;
                target.setScaleX(0.0f);
                target.setScaleY(0.0f);
                target.setAlpha(0.0f);
                target.setRotation(0.0f);
                target.setVisibility(View.INVISIBLE);
                // Enabling at the end undoes the disable from onAnimationStart, so taps are
                // blocked only while the animation runs.
                target.setEnabled(true);
                return;
            }
            case 0: 
        }
        super.onAnimationEnd(animator);
        target = this.view;
        target.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 2: {
                View target = this.view;
                target.setVisibility(View.VISIBLE);
                target.setEnabled(false);
                return;
            }
            case 1: {
                this.view.setEnabled(false);
                return;
            }
            // Modes other than 1 and 2 change nothing at start.
            default: {
                super.onAnimationStart(animator);
                return;
            }
        }
    }
}
