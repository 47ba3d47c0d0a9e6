package com.samsung.android.camera.core2.local.vendorkey;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.local.repository.CaptureResultRepository;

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
     * -1 is the marker for an unavailable sequence id.
     */
    @Override
    public final int getSequenceId() {
        // Always return -1
        return -1;
    }
}
