/*
 * Attached to an Animator for one item view of a QuickSettingAdapter. On cancel or end, it clears
 * the adapter's runningAnimatorSet if that field still holds this animator. On end in main mode,
 * it also resets the item's translation and, for position 0, calls semRequestAccessibilityFocus on
 * the view.
 */
package quicksetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final QuickSettingAdapter adapter;
    public final View itemView;
    public final int position;

    public AnimatorEndListener(QuickSettingAdapter quickSettingAdapter, View view, int position) {
        this.adapter = quickSettingAdapter;
        this.itemView = view;
        this.position = position;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        QuickSettingAdapter quickSettingAdapter = this.adapter;
        // The identity check keeps a newer animator set, stored after this one started, from being
        // cleared by a stale callback.
        if (quickSettingAdapter.runningAnimatorSet == animator) {
            quickSettingAdapter.runningAnimatorSet = null;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        QuickSettingAdapter quickSettingAdapter = this.adapter;
        if (quickSettingAdapter.runningAnimatorSet == animator) {
            quickSettingAdapter.runningAnimatorSet = null;
        }
        // Translation is reset only in this callback and only in main mode; the cancel callback
        // above leaves the view where it is.
        if (quickSettingAdapter.mainMode) {
            View view = this.itemView;
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            // Only the item at position 0 calls semRequestAccessibilityFocus once its animation
            // has ended.
            if (this.position == 0) {
                view.semRequestAccessibilityFocus();
            }
        }
    }
}
