/*
 * Finishes the reset icon animations of a CollapsedItemHolder. Kind 0 is attached to the rotation
 * and kind 1 to the fade-out. Each kind skips its end action once the run was cancelled.
 */
package quatavik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.accessibility.delegate.SettingItem;

public final class ResetAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final CollapsedItemHolder holder;
    /**
     * Set on cancel. Android still calls onAnimationEnd after a cancel, so the end actions check
     * this flag; each animator gets its own instance.
     */
    public boolean cancelled = false;

    public ResetAnimatorListener(CollapsedItemHolder collapsedItemHolder, int kind) {
        this.kind = kind;
        this.holder = collapsedItemHolder;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                super.onAnimationCancel(animator);
                this.cancelled = true;
                return;
            default:
                super.onAnimationCancel(animator);
                this.cancelled = true;
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Reset rotation finished
                super.onAnimationEnd(animator);
                CollapsedItemHolder collapsedItemHolder = this.holder;
                // Cleared even after a cancel, so updateReset stops deferring to a rotation that
                // has finished.
                collapsedItemHolder.rotateAnimator = null;
                // Re-applies the reset icon alpha that updateReset skipped while the rotation ran,
                // but only for a holder still bound to the reset item.
                if (!this.cancelled) {
                    SettingItem settingItem = collapsedItemHolder.item;
                    if (settingItem != null && settingItem.id == 7) {
                        collapsedItemHolder.updateReset(true);
                    }
                }
                return;
            default:
                // Reset icon fade-out finished
                super.onAnimationEnd(animator);
                // A cancelled fade-out comes from a newer updateReset that may be showing the
                // icon, so the icon must not be hidden then.
                if (!this.cancelled) {
                    this.holder.binding.thirdIcon.setVisibility(View.GONE);
                    return;
                }
                return;
        }

    }
}
