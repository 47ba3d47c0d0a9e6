/*
 * Wraps the static VideoMakerBase$3.pausePictureProcessor call so it can be passed where a
 * Runnable is required.
 */
package com.samsung.android.camera.core2.maker;

public final class VideoMakerRunnable implements Runnable {
    public VideoMakerRunnable() {
    }

    @Override
    public final void run() {
        VideoMakerBase$3.pausePictureProcessor();
    }
}
