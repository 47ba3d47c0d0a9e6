/*
 * Acts once on the next global layout pass: it unregisters the view's globalLayoutListener, hands
 * pendingAction, if set, to an ActionConsumer and then clears it.
 */
package quicksetting;

import android.view.ViewTreeObserver;

import animators.ActionConsumer;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import java.util.Optional;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final QuickSettingView layoutView;
    public Runnable pendingAction;

    public LayoutListener(QuickSettingView quickSettingView) {
        this.layoutView = quickSettingView;
        this.pendingAction = null;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        QuickSettingView quickSettingView = this.layoutView;
        // This removes the view's globalLayoutListener field, not this object, so the callback
        // unregisters itself only when that field refers to this instance.
        quickSettingView.getViewTreeObserver().removeOnGlobalLayoutListener(quickSettingView.globalLayoutListener);
        Optional.ofNullable(this.pendingAction).ifPresent(new ActionConsumer(2));
        // Clearing after the run means a later layout pass does not repeat the same action.
        this.pendingAction = null;
    }
}
