package com.sec.android.app.camera.interfaces;

/**
 * The kind of file a recent media item holds. Single take items are shown by their own view
 * holder, so playback and its controls belong to plain videos.
 */
public enum FileType {
    IMAGE,
    VIDEO,
    SINGLE_TAKE_IMAGE,
    SINGLE_TAKE_VIDEO;

    public boolean isVideo() {
        return this == VIDEO || this == SINGLE_TAKE_VIDEO;
    }

    public boolean isVideoPlaybackAvailable() {
        return this == VIDEO;
    }

    public boolean isVideoControlAvailable() {
        return this == VIDEO;
    }
}
