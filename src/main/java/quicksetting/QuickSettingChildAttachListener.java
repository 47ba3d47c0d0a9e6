/*
 * Keeps each newly attached main list child in step with QuickSettingView's animation state.
 * During the entry animation the child takes the shared main list alpha, and while the list is
 * opening the translations are recomputed. Otherwise only the child at the hidden position is
 * hidden.
 */
package quicksetting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class QuickSettingChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final QuickSettingView quickSettingView;

    public QuickSettingChildAttachListener(QuickSettingView quickSettingView) {
        this.quickSettingView = quickSettingView;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        QuickSettingView quickSettingView = this.quickSettingView;
        if (quickSettingView.entryAnimationInProgress) {
            view.setAlpha(quickSettingView.mainListAlpha);
            if (quickSettingView.entryAnimationInProgress && quickSettingView.mainListOpening) {
                quickSettingView.updateMainListTranslations();
                return;
            }
            return;
        }
        // A negative hiddenMainItemPosition means no item is hidden, so the child is left
        // unchanged.
        if (quickSettingView.hiddenMainItemPosition < 0 || quickSettingView.binding.mainList.getChildAdapterPosition(view) != quickSettingView.hiddenMainItemPosition) {
            return;
        }
        // 4 is View.INVISIBLE, so the child keeps its slot in the row but is not drawn.
        view.setVisibility(4);
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
    }
}
