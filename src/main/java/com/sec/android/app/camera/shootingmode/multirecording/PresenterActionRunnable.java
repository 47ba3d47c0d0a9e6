/*
 * Runs one of two presenter actions, chosen by the selector fixed at construction, so one class
 * serves as the Runnable for both.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

public final class PresenterActionRunnable implements Runnable{
    public final int selector;
    public final MultiRecordingPresenter presenter;

    public PresenterActionRunnable(MultiRecordingPresenter presenter, int i) {
        this.selector = i;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        int i = this.selector;
        MultiRecordingPresenter presenter = this.presenter;
        switch (i) {
            case 0:
                MultiRecordingPresenter.runSaveOptionPipReset(presenter);
                return;
            // Every selector other than 0 lands here and updates the thumbnail list, so no value
            // is rejected.
            default:
                MultiRecordingPresenter.updateThumbnailListFor(presenter);
                return;
        }
    }
}
