/*
 * Reports a detected scene as an annotated scene index plus a score array; unlike
 * SceneDetectionInfoCallback, this event carries no result timestamp.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Callback for receiving scene detection info.
 */
public interface SceneDetectionEventCallback extends MakerCallback {
    void onSceneDetected(@SceneDetectionEventSceneIndex int index, long[] scores,
                            CamDevice camDevice);

    @Retention(RetentionPolicy.SOURCE)
    @interface SceneDetectionEventSceneIndex {
    }
}
