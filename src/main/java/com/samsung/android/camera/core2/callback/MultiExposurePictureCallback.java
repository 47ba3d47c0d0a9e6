/*
 * Reports multi-exposure events, and it does not extend MakerCallback. A start comes with a type,
 * a capture with a size, a save with the frames used and the request time, and a discard or stop
 * with a reason.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface MultiExposurePictureCallback {

    void onMultiExposureCaptured(int size, CamDevice camDevice);

    void onMultiExposureSaved(int numberOfFramesUsed, Long timeSpentOnRequest,
        CamDevice camDevice);

    void onMultiExposureDiscarded(int reason, Long requiredMemory, CamDevice camDevice);

    void onMultiExposureStarted(int type, CamDevice camDevice);

    void onMultiExposureStopped(int reason, CamDevice camDevice);
}
