package com.samsung.android.camera.core2.local.repository;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Read-only view of one capture's result values. Implementations without a live CaptureResult
 * return null from getCaptureResult.
 */
public interface CaptureResultRepository {

    /**
     * Gets value of a specified Key
     *
     * @return value from repository
     *
     * @param key the key to look up
     */
    @Nullable
    Object getValue(@NonNull CaptureResult.Key key);

    /**
     * Gets the CaptureResult
     *
     * @return the CaptureResult, or null if this repository does not hold one
     */
    @Nullable
    CaptureResult getCaptureResult();

    /**
     * Gets the SequenceId
     *
     * @return sequenceId
     */
    int getSequenceId();
}
