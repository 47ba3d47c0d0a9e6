/*
 * Reports scene detection for each capture result as a timestamp, an annotated scene index and a
 * score array; the annotation has source retention, so nothing checks the index at runtime.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Callback for receiving scene detection info.
 */
public interface SceneDetectionInfoCallback extends MakerCallback {
    void onSceneDetectionInfo(Long timestamp, @SceneDetectionInfoSceneIndex int index,
                                long[] scores, CamDevice camDevice);

    @Retention(RetentionPolicy.SOURCE)
    @interface SceneDetectionInfoSceneIndex {
    }
}
