package com.samsung.android.camera.core2.local.vendorkey;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The interface that can get the {@link CaptureResult}.
 * <pre>
 * The implementing class can store either {@link CaptureResult} itself or its json file
 * To reduce the memory usage, the file also can be used.
 * </pre>
 */
public interface CaptureResultRepository {
    /**
     * Gets a {@link CaptureResult} from this repository.
     *
     * @return null if not available
     */
    @Nullable
    CaptureResult getCaptureResult();

    /**
     * Gets the {@link CaptureResult#get} value with the given key.
     *
     * @param key the Key for the capture result entry, has to be non-null.
     * @return the value if it can be found from this repository. Otherwise null is returned.
     */
    @Nullable
    Object getValue(@NonNull CaptureResult.Key key);

    /**
     * Gets the result index of this repository.
     *
     * @return a result index or -1 if it's unavailable.
     */
    int getResultIndex();
}
