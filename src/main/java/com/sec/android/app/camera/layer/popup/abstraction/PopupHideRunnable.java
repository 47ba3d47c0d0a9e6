/*
 * Wraps AbstractPopupView's two hide paths as a Runnable. The view uses it both as its posted hide
 * fade and as the immediate hide handed to runOnUiThread, and it holds a reference to the view
 * until it runs.
 */
package com.sec.android.app.camera.layer.popup.abstraction;

// Mode 0 hides the view at once, any other mode starts the hide animation.
public final class PopupHideRunnable implements Runnable {
    public final int mode;
    public final AbstractPopupView view;

    public PopupHideRunnable(AbstractPopupView abstractPopupView, int mode) {
        this.mode = mode;
        this.view = abstractPopupView;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        AbstractPopupView abstractPopupView = this.view;
        switch (currentMode) {
            case 0:
                AbstractPopupView.hideViewImmediately(abstractPopupView);
                return;
            default:
                abstractPopupView.startHideAnimation();
                return;
        }
    }
}
