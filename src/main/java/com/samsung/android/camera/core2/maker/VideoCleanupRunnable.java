/*
 * Wraps the static VideoMakerBase$3.pausePppProcessor call as a Runnable that holds no state.
 */
package com.samsung.android.camera.core2.maker;

public final class VideoCleanupRunnable implements Runnable {
    public VideoCleanupRunnable() {
    }

    @Override
    public void run() {
        VideoMakerBase$3.pausePppProcessor();
    }
}
