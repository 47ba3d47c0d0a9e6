/*
 * Wraps six PiP stand-by and menu tasks of the view in one Runnable type. The selector fixed at
 * construction decides which static view method run calls, with selectors 0 to 4 matched
 * explicitly.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

public final class ViewTaskRunnable implements Runnable{
    public final int selector;
    public final MultiRecordingView view;

    public ViewTaskRunnable(MultiRecordingView multiRecordingView, int i) {
        this.selector = i;
        this.view = multiRecordingView;
    }

    @Override
    public final void run() {
        int i = this.selector;
        MultiRecordingView multiRecordingView = this.view;
        switch (i) {
            case 0:
                MultiRecordingView.callPipStandByHide(multiRecordingView);
                return;
            case 1:
                MultiRecordingView.callHidePipStandByAfterDelay(multiRecordingView);
                return;
            case 2:
                MultiRecordingView.callPipStateToggleMenuClickFromStandBy(multiRecordingView);
                return;
            case 3:
                MultiRecordingView.callShowPipSizeOffMenuAfterUpdate(multiRecordingView);
                return;
            case 4:
                MultiRecordingView.callPipStateToggleMenuClick(multiRecordingView);
                return;
            // Selector 5 and any unmatched value show the size-on menu after update.
            default:
                MultiRecordingView.callShowPipSizeOnMenuAfterUpdate(multiRecordingView);
                return;
        }
    }
}
