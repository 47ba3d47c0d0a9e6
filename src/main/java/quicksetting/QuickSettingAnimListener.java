/*
 * Animator listener whose behavior on a QuickSettingView depends on a type code given at
 * construction. Type 0 drives closing: it shows the entry button at start, and at end it resets
 * views and layout state and then hides the lists through the presenter. Type 1 reveals the
 * quick-setting layout and restores it if cancelled. Any other type hides the selected main item
 * and shows the transition list, and type 2 hides that list again at end.
 */
package quicksetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class QuickSettingAnimListener extends AnimatorListenerAdapter {
    public final int animationType;
    public final QuickSettingView view;

    public QuickSettingAnimListener(QuickSettingView quickSettingView, int animationType) {
        this.animationType = animationType;
        this.view = quickSettingView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        int type = this.animationType;
        QuickSettingView quickSettingView = this.view;
        switch (type) {
            // If the reveal is cancelled, the layout is forced visible at full alpha so it is not
            // left partly faded.
            case 1:
                quickSettingView.binding.quickSettingLayout.setVisibility(0);
                quickSettingView.binding.quickSettingLayout.setAlpha(1.0f);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    /** Kind 23 of the old dispatch2.DispatchTask (posted only by onAnimationEnd's type 0). */
    private void clearLayoutIfMainListHidden() {
        QuickSettingView quickSettingView = this.view;
        // Runs from the view's message queue after onAnimationEnd returns, so layout state is
        // cleared a second time only if the main list is still hidden by then.
        if (!quickSettingView.isMainListVisible()) {
            quickSettingView.clearLayoutState();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator, boolean isReverse) {
        int type = this.animationType;
        QuickSettingView quickSettingView = this.view;
        switch (type) {
            case 0: {
                QuickSettingFloatProperty mainListExpandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                // Item views, layout state and the helper are cleared before the lists are hidden.
                // The value 4 is View.INVISIBLE, so the transition list keeps its space in layout.
                quickSettingView.resetItemViews();
                quickSettingView.clearLayoutState();
                quickSettingView.layoutHelper.reset();
                quickSettingView.binding.transitionList.setVisibility(4);
                quickSettingView.binding.subList.setAlpha(1.0f);
                quickSettingView.binding.transitionList.smoothScrollToPosition(0);
                ((QuickSettingPresenter) quickSettingView.presenter).updateBackground();
                ((QuickSettingPresenter) quickSettingView.presenter).hideQuickSettingLists();
                // Posted rather than called directly, so the main-list check runs only after the
                // presenter has hidden the lists and the current message has finished.
                quickSettingView.post(this::clearLayoutIfMainListHidden);
                break;
            }
            case 2:
                // Type 2 makes the transition list invisible again, undoing the visibility set at
                // its start.
                super.onAnimationEnd(animator, isReverse);
                quickSettingView.binding.transitionList.setVisibility(4);
                break;
            default:
                super.onAnimationEnd(animator, isReverse);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        int type = this.animationType;
        QuickSettingView quickSettingView = this.view;
        switch (type) {
            case 0: {
                QuickSettingFloatProperty mainListExpandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                quickSettingView.setVisibleAfterAnimationProceedEntryButton();
                break;
            }
            case 1:
                quickSettingView.binding.quickSettingLayout.setVisibility(0);
                ((QuickSettingPresenter) quickSettingView.presenter).updateBackground();
                // The presenter must be a QuickSettingPresenter; the casts here fail otherwise.
                quickSettingView.animatorFactory.prepare();
                ((QuickSettingPresenter) quickSettingView.presenter).updateZoomBarVisibility();
                break;
            default:
                super.onAnimationStart(animator, isReverse);
                // Types other than 0 and 1 hide the selected main item and make the transition
                // list visible (0 is View.VISIBLE).
                QuickSettingView.setHiddenMainListItemStatic(quickSettingView, quickSettingView.selectedMainItem);
                quickSettingView.binding.transitionList.setVisibility(0);
                break;
        }
    }
}
