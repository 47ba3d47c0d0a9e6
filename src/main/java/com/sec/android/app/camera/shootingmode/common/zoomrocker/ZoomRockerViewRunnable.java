/*
 * Bundles six deferred ZoomRockerView actions into one Runnable type selected by kind: showing or
 * hiding the toggle button view, restoring alpha on the first or second button, and hiding one of
 * those buttons under a condition or later.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

public final class ZoomRockerViewRunnable implements Runnable {
    public final int kind;
    public final ZoomRockerView view;

    public ZoomRockerViewRunnable(ZoomRockerView view, int n) {
        this.kind = n;
        this.view = view;
    }

    @Override
    public final void run() {
        // Codes 0 to 4 each map to one action; 5 and any other value fall to
        // hideMinimizedSecondButtonLater, so a new action needs its own case placed before
        // default.
        switch (kind) {
            case 0:
                ZoomRockerView view1 = this.view;
                ZoomRockerView.showToggleButtonView(view1);
                break;
            case 1:
                ZoomRockerView view = this.view;
                ZoomRockerView.hideToggleButtonView(view);
                break;
            case 2:
                ZoomRockerView view2 = this.view;
                ZoomRockerView.restoreFirstButtonAlpha(view2);
                break;
            case 3:
                ZoomRockerView view3 = this.view;
                ZoomRockerView.hideFirstButtonIfExpanded(view3);
                break;
            case 4:
                ZoomRockerView view4 = this.view;
                ZoomRockerView.restoreSecondButtonAlpha(view4);
                break;
            default:
                ZoomRockerView view5 = this.view;
                ZoomRockerView.hideMinimizedSecondButtonLater(view5);
                break;
        }
    }
}
