/*
 * Global-layout callback that branches on kind: kind 0 hands the target to
 * MultiSelectAreaBarHelper.c, and every other kind treats the target as an OverlayAnimator. It
 * runs on every layout pass, so the target must match the cast for its kind or a
 * ClassCastException is thrown.
 */
package layout;

import android.view.ViewTreeObserver;

import app.camera.zoom.RunState;

import app.processing.OverlayAnimator;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper.MultiSelectAreaBarHelper;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                MultiSelectAreaBarHelper.c((MultiSelectAreaBarHelper) target);
                return;
            default:
                OverlayAnimator overlayAnimator =  (OverlayAnimator) target;
                // setRunning(true) is called only when the run state is RUNNING and the animator
                // reports ready; otherwise this layout pass changes nothing.
                if (overlayAnimator.runState == RunState.RUNNING && overlayAnimator.isReady()) {
                    overlayAnimator.setRunning(true);
                    return;
                }
                return;
        }
    }
}
