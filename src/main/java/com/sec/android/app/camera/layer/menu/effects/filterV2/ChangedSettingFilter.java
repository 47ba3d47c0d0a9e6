/*
 * Animator update listener that forwards each frame, with its stored target, to an item add, item
 * remove or filter item update handler chosen by the case index.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.animation.ValueAnimator;
import android.view.View;

import app.camera.databinding.FilterItemBinding;

public final class ChangedSettingFilter implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    /**
     * Typed as Object because its real type depends on the case: a View for indices 0 and 1, a
     * FilterItemBinding otherwise; it is cast again on every frame.
     */
    public final Object target;

    public ChangedSettingFilter(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.caseIndex;
        Object obj = this.target;
        switch (i) {
            case 0:
                FilterMenuV2Animator.SlowItemAnimator.onAddItemUpdate((View) obj, valueAnimator);
                return;
            case 1:
                FilterMenuV2Animator.SlowItemAnimator.onRemoveItemUpdate((View) obj, valueAnimator);
                return;
            default:
                FilterMenuV2Animator.onFilterItemUpdate((FilterItemBinding) obj, valueAnimator);
                return;
        }
    }
}
