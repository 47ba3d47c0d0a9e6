/*
 * Wraps one of two static VideoPresenter calls as a Runnable, picked by the mode fixed at
 * construction, so the call can be posted or run later.
 */
package com.sec.android.app.camera.shootingmode.video;

public final class VideoPresenterRunnable implements Runnable {
    public final VideoPresenter presenter;
    public final int mode;

    public VideoPresenterRunnable(VideoPresenter presenter, int index) {
        this.mode = index;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: VideoPresenter.bridgeReconnectMaker(this.presenter);
                return;
            // Every mode except 0 reaches dispatchBraraTixSaveOptionChange.
            default: VideoPresenter.dispatchBraraTixSaveOptionChange(this.presenter);
        }
    }
}
