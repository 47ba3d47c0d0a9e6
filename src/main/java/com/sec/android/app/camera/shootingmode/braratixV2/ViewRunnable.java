package com.sec.android.app.camera.shootingmode.braratixV2;

/**
 * Runs one of three BraraTixV2View tasks. Selectors 0 and 1 pick the first two, and any other
 * value picks the third.
 */
public final class ViewRunnable implements Runnable {
    public final BraraTixV2View view;
    public final int selector;

    public ViewRunnable(BraraTixV2View braraTixV2View, int selector) {
        this.selector = selector;
        this.view = braraTixV2View;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        BraraTixV2View braraTixV2View = this.view;
        switch (i) {
            case 0:
                BraraTixV2View.runFirstTask(braraTixV2View);
                return;
            case 1:
                BraraTixV2View.runSecondTask(braraTixV2View);
                return;
            default:
                BraraTixV2View.runThirdTask(braraTixV2View);
                return;
        }
    }
}
