/*
 * Routes clicks to one of three static PIP size button handlers on VideoView, picked by the mode
 * fixed at construction. The clicked view is passed through unchanged.
 */
package com.sec.android.app.camera.shootingmode.video;

import android.view.View;

public final class VideoViewClickListener implements View.OnClickListener {
    public final VideoView videoView;
    public final int mode;

    public VideoViewClickListener(VideoView videoView, int mode) {
        this.mode = mode;
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: VideoView.onPipSizeOffButtonClick(this.videoView, view);
                return;
            case 1: VideoView.onPipSizeOnButtonClick(this.videoView, view);
                return;
            // Every mode except 0 and 1 runs the toggle handler.
            default: VideoView.onPipSizeToggleButtonClick(this.videoView, view);
        }
    }
}
