/*
 * Applies one of five static VideoView actions to a Handler passed in at call time, picked by the
 * mode fixed at construction. Most modes post delayed PIP work, and mode 3 cancels the pending
 * hide callbacks.
 */
package com.sec.android.app.camera.shootingmode.video;

import android.os.Handler;

import java.util.function.Consumer;

public final class VideoViewHandlerConsumer implements Consumer {
    public final VideoView videoView;
    public final int mode;

    public VideoViewHandlerConsumer(VideoView videoView, int i) {
        this.mode = i;
        this.videoView = videoView;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        VideoView videoView = this.videoView;
        // The raw Consumer accepts any Object. A non-Handler argument throws ClassCastException
        // here, before any mode is checked.
        Handler handler = (Handler) obj;
        if (mode == 0) {
            VideoView.postPipAlphaDelayed(videoView, handler);
            return;
        }
        if (mode == 1) {
            VideoView.postPipSizeOffDelayed(videoView, handler);
            return;
        }
        if (mode == 2) {
            VideoView.scheduleHidePipRectStandBy(videoView, handler);
        } else if (mode == 3) {
            VideoView.cancelHidePipRectStandByCallbacks(videoView, handler);
        } else {
            // Mode 4 and any other unmatched value post the size-on menu update.
            VideoView.postPipSizeOnMenuDelayed(videoView, handler);
        }
    }
}
