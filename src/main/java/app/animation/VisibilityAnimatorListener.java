/*
 * Toggles a view's visibility during an animation, in one of two modes chosen by the constructor.
 * In mode 0, a true flag hides the view when the animation starts and shows it when it ends. In
 * mode 1, the flag records a cancel, and the view becomes invisible at the end only if the
 * animation was not canceled.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final View view;
    /**
     * In mode 1 it starts false, and only onAnimationCancel sets it to true.
     */
    public boolean vibrate;

    public VisibilityAnimatorListener(View view, boolean z) {
        this.mode = 0;
        this.vibrate = z;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                if (this.vibrate) {
                    this.view.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 1:
                this.vibrate = true;
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                if (this.vibrate) {
                    this.view.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // A canceled mode-1 animation leaves the view's visibility unchanged.
                if (!this.vibrate) {
                    this.view.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    public VisibilityAnimatorListener(View view) {
        this.mode = 1;
        this.view = view;
    }
}
