/*
 * Recomputes the indicator divider once the RecyclerView's item animator reports that all running
 * item animations have ended, so the divider is updated against items that are no longer moving.
 */
package quicksetting;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class AnimationsFinishedListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    public final QuickSettingView view;

    public AnimationsFinishedListener(QuickSettingView quickSettingView) {
        this.view = quickSettingView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemAnimatorFinishedListener
    public final void onAnimationsFinished() {
        QuickSettingFloatProperty quickSettingFloatProperty = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
        this.view.updateIndicatorDivider();
    }
}
