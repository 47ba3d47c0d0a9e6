/*
 * Drives a PanelBounceAnimator's repeating animation in two modes. Mode 0 starts an endless 800 ms
 * linear 0-to-1 animator unless one is already running. Any other mode cancels a queued mode-0
 * runnable and posts it again for the next animation frame. scheduleBounce posts the mode-1
 * instance, so the animator is created one frame later.
 */
package camera.pro;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.animation.a_2;

import app.animation.AnimatorDispatchListener;

import app.popup.ComposeMath;

public final class BounceAnimationRunnable implements Runnable {
    public final int mode;
    public final PanelBounceAnimator bounceHelper;

    public BounceAnimationRunnable(PanelBounceAnimator panelBounceAnimator, int i) {
        this.mode = i;
        this.bounceHelper = panelBounceAnimator;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PanelBounceAnimator panelBounceAnimator = this.bounceHelper;
                ValueAnimator valueAnimator = panelBounceAnimator.animator;
                // A running animator is kept; a missing or stopped one is replaced by a new one.
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    return;
                }

                ValueAnimator ofFloat = ValueAnimator.ofFloat(0f, 1f);
                panelBounceAnimator.animator = ofFloat;
                ofFloat.setDuration(800L);
                ComposeMath.setLinearInterpolator(panelBounceAnimator.animator);
                // -1 is ValueAnimator.INFINITE, so only a cancel, as in PanelBounceAnimator.reset,
                // ends the animation.
                panelBounceAnimator.animator.setRepeatCount(-1);
                panelBounceAnimator.animator.addUpdateListener(new a_2(panelBounceAnimator, 25));
                AnimatorDispatchListener animatorDispatchListener = new AnimatorDispatchListener(panelBounceAnimator, 27);
                panelBounceAnimator.animator.addListener(animatorDispatchListener);
                panelBounceAnimator.animator.start();
                return;
            default:
                PanelBounceAnimator panelBounceAnimator2 = this.bounceHelper;
                View view = panelBounceAnimator2.view;
                BounceAnimationRunnable bounceAnimationRunnable = panelBounceAnimator2.bounceRunnable;
                // Removing the runnable first keeps at most one copy of it queued on the view.
                view.removeCallbacks(bounceAnimationRunnable);
                view.postOnAnimation(bounceAnimationRunnable);
                return;
        }
    }
}
