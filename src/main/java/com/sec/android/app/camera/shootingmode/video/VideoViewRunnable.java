/*
 * Wraps one of six static VideoView actions as a Runnable, picked by the mode fixed at
 * construction. These cover tablet constraint setup, PIP size menu updates, hiding the PIP menu
 * and hiding the super steady warning.
 */
package com.sec.android.app.camera.shootingmode.video;

public final class VideoViewRunnable implements Runnable {
    public final VideoView videoView;
    public final int mode;

    public VideoViewRunnable(VideoView videoView, int index) {
        this.mode = index;
        this.videoView = videoView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: VideoView.applyTabletConstraintSetDeferred(this.videoView);
                return;
            case 1: VideoView.applyTabletKeyScreenConstraintOnInit(this.videoView);
                return;
            case 2: VideoView.updatePipSizeOnMenu(this.videoView);
                return;
            case 3: VideoView.onPipMenuHideRequested(this.videoView);
                return;
            case 4: VideoView.hideSuperSteadyWarningImmediately(this.videoView);
                return;
            // Mode 5 and every value outside 0 to 4 update the size-off menu.
            default: VideoView.updatePipSizeOffMenu(this.videoView);
        }
    }
}
