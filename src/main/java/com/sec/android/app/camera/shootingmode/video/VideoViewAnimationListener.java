/*
 * Routes animator updates for a VideoView to one of four static PIP rect animation handlers,
 * picked by the mode fixed at construction, so one class can serve the scale-off, scale-on, down
 * and up animations.
 */
package com.sec.android.app.camera.shootingmode.video;

import android.animation.ValueAnimator;

public final class VideoViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoView videoView;
    public final int mode;

    public VideoViewAnimationListener(VideoView videoView, int mode) {
        this.mode = mode;
        this.videoView = videoView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int mode = this.mode;
        if (mode == 0) {
            VideoView.onPipScaleOffAnimationUpdate(this.videoView, animator);
            return;
        }
        if (mode == 1) {
            VideoView.onPipRectScaleOnUpdate(this.videoView, animator);
            return;
        }
        if (mode == 2) {
            VideoView.onPipRectDownAnimationUpdate(this.videoView, animator);
        } else {
            // Mode 3 and any value other than 0, 1 or 2 run the up-animation update.
            VideoView.onPipRectUpAnimationUpdate(this.videoView, animator);
        }
    }
}
