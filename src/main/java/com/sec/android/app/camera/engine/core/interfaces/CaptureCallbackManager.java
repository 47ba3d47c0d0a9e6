/*
 * Contract for installing core capture callbacks: still picture, raw, burst, burst FPS, animated
 * GIF event, post processor status and recording snapshot.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;

public interface CaptureCallbackManager {
    void setAgifEventCallback(AgifEventCallback agifEventCallback);

    void setBurstPictureCallback(BurstPictureCallback burstPictureCallback);

    void setBurstShotFpsCallback(BurstShotFpsCallback burstShotFpsCallback);

    void setPictureCallback(PictureCallback pictureCallback);

    void setPostProcessorStatusCallback(PostProcessorStatusCallback postProcessorStatusCallback);

    void setRawPictureCallback(RawPictureCallback rawPictureCallback);

    /**
     * Takes the same PictureCallback type as setPictureCallback, so one implementation can be
     * given to both setters.
     */
    void setRecordingSnapShotCallback(PictureCallback pictureCallback);
}
