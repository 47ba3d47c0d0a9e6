/*
 * Animator listener that keeps the quick setting main list, its background and the collapsed view
 * in step with a list animation. It reaches the outer QuickSettingView only through that class's
 * static accessors and callback. At start all three views are shown. At end the expanded layout is
 * applied and the collapsed view is hidden, but only if the list is still visible. On cancel
 * everything is rolled back to the collapsed state.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import java.util.Optional;

class QuickSettingView$24 extends AnimatorListenerAdapter {
    final QuickSettingView quickSettingView;

    public QuickSettingView$24(QuickSettingView quickSettingView) {
        this.quickSettingView = quickSettingView;
    }

    /**
     * Returns to the collapsed layout: 4 is View.INVISIBLE and 0 is View.VISIBLE. The zoom bar is
     * requested only when isNeedZoomDisplay is true.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        Log.i("QuickSettingView", "main list show animation is cancel");
        QuickSettingView.getViewBinding(quickSettingView).mainList.setVisibility(4);
        QuickSettingView.getViewBinding(quickSettingView).mainListBackground.setVisibility(4);
        QuickSettingView.getViewBinding(quickSettingView).collapsedView.setAlpha(1.0f);
        QuickSettingView.getViewBinding(quickSettingView).collapsedView.setVisibility(0);
        QuickSettingView.applyBackgroundDefaultParams(quickSettingView);
        QuickSettingView.getQuickSettingCallback(quickSettingView).onQuickSettingListBackgroundUpdateRequested();
        QuickSettingView.getQuickSettingCallback(quickSettingView).onHideListCompleted();
        if (QuickSettingView.isNeedZoomDisplay(quickSettingView)) {
            QuickSettingView.getQuickSettingCallback(quickSettingView).onZoomBarShowRequested();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel. After a cancel the list is already
        // INVISIBLE, so this check skips the expand step.
        if (QuickSettingView.getViewBinding(quickSettingView).mainList.getVisibility() == 0) {
            QuickSettingView.applyBackgroundExpandParams(quickSettingView);
            QuickSettingView.applyMainListExpandParams(quickSettingView);
            // The collapsed view stays visible for the whole animation and is hidden only here.
            QuickSettingView.getViewBinding(quickSettingView).collapsedView.setVisibility(4);
            // When tips are shown, focus is left alone. Otherwise the focus request is posted to
            // run later and does nothing if position 0 has no view holder by then.
            if (!quickSettingView.isTipsVisible()) {
                // Move accessibility focus to the first item of the main list.
                quickSettingView.post(() -> Optional.ofNullable(
                                QuickSettingView.getViewBinding(quickSettingView).mainList.findViewHolderForAdapterPosition(0))
                        .ifPresent(holder -> holder.itemView.semRequestAccessibilityFocus()));
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The callback is told the list is shown and zoom display is enabled at the start, before
        // the animation has run.
        QuickSettingView.getViewBinding(quickSettingView).mainList.setVisibility(0);
        QuickSettingView.getViewBinding(quickSettingView).mainListBackground.setVisibility(0);
        QuickSettingView.getViewBinding(quickSettingView).collapsedView.setVisibility(0);
        QuickSettingView.getQuickSettingCallback(quickSettingView).onQuickSettingListBackgroundUpdateRequested();
        QuickSettingView.getQuickSettingCallback(quickSettingView).onShowListCompleted();
        QuickSettingView.enableZoomDisplay(quickSettingView);
    }
}
