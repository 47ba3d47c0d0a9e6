/*
 * Wraps one call on an ExposureValueMenuView in a Runnable, so a single class can serve several
 * actions on that view. The int selector fixed at construction decides which static method of the
 * view run() invokes.
 */
package com.sec.android.app.camera.layer.menu.exposurevalue;

public final class ExposureValueRunnable implements Runnable {
    public final int selector;
    public final ExposureValueMenuView view;

    public ExposureValueRunnable(ExposureValueMenuView exposureValueMenuView, int selector) {
        this.selector = selector;
        this.view = exposureValueMenuView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        ExposureValueMenuView exposureValueMenuView = this.view;
        // Selectors 0, 1 and 2 each map to their own method. Any other value, negatives included,
        // is not rejected: it falls through to onCloseRequested.
        switch (selector) {
            case 0:
                ExposureValueMenuView.onCloseClicked(exposureValueMenuView);
                return;
            case 1:
                ExposureValueMenuView.resetExposure(exposureValueMenuView);
                return;
            case 2:
                ExposureValueMenuView.resetExposureAction(exposureValueMenuView);
                return;
            default:
                ExposureValueMenuView.onCloseRequested(exposureValueMenuView);
                return;
        }
    }
}
