/*
 * Uniform read access to one capture result, whether it is held in memory or loaded from a file.
 */
package com.samsung.android.camera.core2.repository;

import android.hardware.camera2.CaptureResult;

public interface CaptureResultRepository {
    CaptureResult getCaptureResult();
    Object getCaptureValue(CaptureResult.Key<?> key);
    int getSequenceId();
}
