/*
 * Passes a frame number, an Integer result type and raw result bytes, together with their device.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface EventFinderResultCallback extends MakerCallback {

    void onEventFinderResult(Long captureResultFrameNumber, Integer resultType, byte[] resultData, CamDevice cameraDevice);
}
