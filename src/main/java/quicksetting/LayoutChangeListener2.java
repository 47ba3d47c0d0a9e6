/*
 * Reacts to layout changes with a mode fixed at construction. Mode 0 schedules a new main list
 * layout when the observed view's bounds actually changed. Any other mode invalidates the outline
 * of clipContainer, so its outline is recomputed for the new bounds.
 */
package quicksetting;

import android.view.View;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    public final int mode;
    public final QuickSettingView quickSettingView;

    public LayoutChangeListener2(QuickSettingView quickSettingView, int mode) {
        this.mode = mode;
        this.quickSettingView = quickSettingView;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int mode = this.mode;
        QuickSettingView quickSettingView = this.quickSettingView;
        switch (mode) {
            case 0:
                QuickSettingFloatProperty expandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                quickSettingView.getClass();
                // Passes that keep all four edges are ignored. So is any change before
                // mainListDecoration exists or while entryAnimationInProgress is set, so nothing
                // is scheduled during the entry animation.
                if ((left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) && quickSettingView.mainListDecoration != null && !quickSettingView.entryAnimationInProgress) {
                    quickSettingView.scheduleMainListLayout();
                    return;
                }
                return;
            default:
                quickSettingView.binding.clipContainer.invalidateOutline();
                return;
        }
    }
}
