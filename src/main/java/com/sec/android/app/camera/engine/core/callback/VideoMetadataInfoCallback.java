/*
 * Passes each frame's video metadata to the video metadata listener together with the numeric id
 * of the camera device that produced it. onVideoMetadata packs device and metadata into a
 * MultiArgDispatcher with selector 5. Case 5 casts them back and calls dispatchVideoMetadata,
 * which maps the CamDevice to an id through CameraId.getDeviceId.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.core.interfaces.RecordingCallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;

class VideoMetadataInfoCallback extends BaseCallback<RecordingCallbackManager.VideoMetadataInfoListener> implements VideoMetadataCallback {
    public VideoMetadataInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.VIDEO_METADATA_INFO, enable ? this : null);
    }

    @Override
    public void onVideoMetadata(Long frameIndex, VideoMetadataCallback.VideoMetadata videoMetadata, CamDevice camDevice) {
        // Unlike the integer callbacks beside it, this has no null check and uses notifyEvent
        // rather than notifyEventToUiThread, so a null metadata object is not filtered here.
        notifyEvent(new MultiArgDispatcher(5,
                camDevice, videoMetadata));
    }

    private static void notifyVideoMetadata(CamDevice camDevice, VideoMetadataCallback.VideoMetadata videoMetadata, RecordingCallbackManager.VideoMetadataInfoListener listener) {
        int cameraId = CameraId.getDeviceId(camDevice);
        listener.onVideoMetadataChanged(cameraId, videoMetadata);
    }

    public static void dispatchVideoMetadata(CamDevice camDevice, VideoMetadataCallback.VideoMetadata videoMetadata, RecordingCallbackManager.VideoMetadataInfoListener listener) {
        notifyVideoMetadata(camDevice, videoMetadata, listener);
    }
}
