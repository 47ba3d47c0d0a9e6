/*
 * Switches layout.l between GONE and VISIBLE around an Animator run, depending on the variant.
 * Variant 0 hides it when the animation ends. Any other variant shows it when the animation
 * starts. Cancel and repeat do nothing, and the matching start or end callback of each variant is
 * likewise empty.
 */
package app.pelvero;

import android.view.View;
import android.animation.Animator;

import com.google.android.material.oneui.floatingdock.FloatingPaneLayout;

public final class PaneAnimatorListener implements Animator.AnimatorListener {
    public final int variant;
    public final FloatingPaneLayout layout;

    public PaneAnimatorListener(FloatingPaneLayout pelveRoLayout, int i) {
        this.variant = i;
        this.layout = pelveRoLayout;
    }

    private final void onAnimationCancel$androidx$core$animation$AnimatorListenerCompatKt$addListener$3(Animator animator) {
    }

    private final void onAnimationCancel$androidx$core$animation$AnimatorListenerCompatKt$addListener$4(Animator animator) {
    }

    private final void onAnimationEnd$androidx$core$animation$AnimatorListenerCompatKt$addListener$2(Animator animator) {
    }

    private final void onAnimationEnd$androidx$core$animation$AnimatorListenerCompatKt$addListener$4(Animator animator) {
    }

    private final void onAnimationRepeat$androidx$core$animation$AnimatorListenerCompatKt$addListener$1(Animator animator) {
    }

    private final void onAnimationRepeat$androidx$core$animation$AnimatorListenerCompatKt$addListener$9(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Under the Animator contract, onAnimationEnd also follows a cancel, so variant 0 hides l
        // even when its animation is cancelled.
        switch (this.variant) {
            case 0:
                this.layout.l.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Variant 0 leaves visibility as it is at start, so l keeps its state until the animation
        // ends.
        switch (this.variant) {
            case 0:
                return;
            default:
                // This happens before the first frame, so l is visible for the whole run.
                this.layout.l.setVisibility(View.VISIBLE);
                return;
        }
    }
}
