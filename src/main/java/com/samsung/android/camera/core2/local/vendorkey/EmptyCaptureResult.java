package com.samsung.android.camera.core2.local.vendorkey;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Represents a {@link CaptureResult} without any key and value.
 */
public class EmptyCaptureResult implements CaptureResultRepository {
    /**
     * Always null for every call, since this type holds no result at all.
     */
    @Nullable
    @Override
    public final CaptureResult getCaptureResult() {
        // Always return null
        return null;
    }

    @Nullable
    @Override
    public final Object getValue(@NonNull CaptureResult.Key key) {
        // Always return null
        return null;
    }

    /**
     * -1 is the interface's marker for an unavailable result index.
     */
    @Override
    public final int getResultIndex() {
        // Always return -1
        return -1;
    }
}
