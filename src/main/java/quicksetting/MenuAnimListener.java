/*
 * Animator callbacks for the animation that reveals a SubListAnimator's list. At start the list
 * becomes visible, and at end the first item takes accessibility focus.
 */
package quicksetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuAnimListener extends AnimatorListenerAdapter {
    public final SubListAnimator menu;

    public MenuAnimListener(SubListAnimator subListAnimator) {
        this.menu = subListAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        SubListAnimator subListAnimator = this.menu;
        // Position 0 has no view holder when the list is empty or its first item is not laid out,
        // and in that case focus is left unchanged.
        RecyclerView.ViewHolder viewHolder = subListAnimator.views.list.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            viewHolder.itemView.semRequestAccessibilityFocus();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        SubListAnimator subListAnimator = this.menu;
        // onShow runs before the views are made visible. The value 0 is View.VISIBLE, applied to
        // both the list and its container.
        subListAnimator.onShow.run();
        subListAnimator.views.list.setVisibility(0);
        subListAnimator.views.listContainer.setVisibility(0);
    }
}
