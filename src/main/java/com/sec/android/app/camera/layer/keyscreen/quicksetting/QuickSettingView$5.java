/*
 * Animator listener for showing the quick setting main list. At start it resets the list to its
 * default layout, at end it applies the expanded layout, and on cancel it restores the collapsed
 * state, all through QuickSettingView's static accessors and callback. Unlike QuickSettingView$24,
 * it hides the collapsed view as soon as the animation starts.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import java.util.Optional;

class QuickSettingView$5 extends AnimatorListenerAdapter {
    final QuickSettingView quickSettingView;

    public QuickSettingView$5(QuickSettingView quickSettingView) {
        this.quickSettingView = quickSettingView;
    }

    /**
     * Undoes the show: the list and background become INVISIBLE (4), and the collapsed view
     * becomes fully opaque and VISIBLE (0). The zoom bar is requested only if isNeedZoomDisplay is
     * true.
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
        // Because Android calls onAnimationEnd after onAnimationCancel, the list is INVISIBLE
        // after a cancel, so the expanded layout is not applied then.
        if (QuickSettingView.getViewBinding(quickSettingView).mainList.getVisibility() == 0) {
            QuickSettingView.applyBackgroundExpandParams(quickSettingView);
            QuickSettingView.applyMainListExpandParams(quickSettingView);
            // If tips are visible, focus stays where it is. The posted request does nothing if
            // position 0 has no view holder when it runs.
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
        // Background, list and item alpha are reset to defaults, and the container is made opaque,
        // before the list is shown. This way the animation starts from the default layout rather
        // than from whatever the last run left.
        QuickSettingView.applyBackgroundDefaultParams(quickSettingView);
        QuickSettingView.applyMainListDefaultParams(quickSettingView);
        QuickSettingView.applyMainListItemDefaultAlpha(quickSettingView);
        QuickSettingView.getViewBinding(quickSettingView).mainListContainer.setAlpha(1.0f);
        QuickSettingView.getViewBinding(quickSettingView).mainList.setVisibility(0);
        QuickSettingView.getViewBinding(quickSettingView).mainListBackground.setVisibility(0);
        // 4 is View.INVISIBLE, so the collapsed view disappears as soon as the list appears.
        QuickSettingView.getViewBinding(quickSettingView).collapsedView.setVisibility(4);
        QuickSettingView.getQuickSettingCallback(quickSettingView).onQuickSettingListBackgroundUpdateRequested();
        QuickSettingView.getQuickSettingCallback(quickSettingView).onShowListCompleted();
        QuickSettingView.enableZoomDisplay(quickSettingView);
    }
}
