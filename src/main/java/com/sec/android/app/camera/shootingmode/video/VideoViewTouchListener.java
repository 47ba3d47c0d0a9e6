/*
 * Routes touch events to one of two static VideoView handlers, picked by the mode fixed at
 * construction.
 */
package com.sec.android.app.camera.shootingmode.video;

import android.view.MotionEvent;
import android.view.View;

public final class VideoViewTouchListener implements View.OnTouchListener {
    public final VideoView videoView;
    public final int mode;

    public VideoViewTouchListener(VideoView videoView, int mode) {
        this.mode = mode;
        this.videoView = videoView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int mode = this.mode;
        // Only mode 0 goes to the size-off button handler. The handler's boolean is returned as-is
        // and tells the view system whether the touch was consumed.
        if (mode != 0) return VideoView.dispatchDualPipRectTouch(this.videoView, view, event);
        return VideoView.onPipSizeOffButtonTouch(this.videoView, view, event);
    }
}
