/*
 * Reports a text detection type code for each capture result, paired with the result's timestamp.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving text detection results.
 */
public interface TextDetectionInfoCallback extends MakerCallback {
    void onTextDetectionInfo(Long timestamp, Integer type,
                                CamDevice camDevice);
}
