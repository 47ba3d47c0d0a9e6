/*
 * Contract for two recording listeners, the quick take stop animation listener and the video
 * metadata listener, each with its own enable switch and setter.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import com.samsung.android.camera.core2.callback.VideoMetadataCallback;

public interface RecordingCallbackManager {

    interface QuickTakeRecordingStopAnimationListener {
        void onQuickTakeStopAnimationFinished();
    }

    interface VideoMetadataInfoListener {
        /**
         * Receives an int alongside the VideoMetadata object on each change.
         */
        void onVideoMetadataChanged(int i, VideoMetadataCallback.VideoMetadata videoMetadata);
    }

    void enableQuickTakePreviewAnimationCallback(boolean z);

    void enableVideoMetadataInfoCallback(boolean z);

    void setQuickTakePreviewAnimationListener(QuickTakeRecordingStopAnimationListener quickTakeRecordingStopAnimationListener);

    void setVideoMetadataInfoListener(VideoMetadataInfoListener videoMetadataInfoListener);
}
