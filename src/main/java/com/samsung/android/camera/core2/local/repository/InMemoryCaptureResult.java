/*
 * Adapts a live camera2 CaptureResult to the CaptureResultRepository interface. Value lookups go
 * through SemCaptureResult.get with the wrapped result, while getCaptureResult and getSequenceId
 * expose the result and its sequence id directly. Equality, hashing and the text form depend only
 * on the wrapped result.
 */
package com.samsung.android.camera.core2.local.repository;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public final class InMemoryCaptureResult extends RecordBase implements CaptureResultRepository {

    /**
     * captureResult
     *
     */
    public final CaptureResult captureResult;

    /**
     * Instantiates a new In memory capture result.
     *
     * @param captureResult the capture result
     */
    public InMemoryCaptureResult(CaptureResult captureResult) {
        this.captureResult = captureResult;
    }


    @Override
    public final Object getValue(@NonNull CaptureResult.Key key) {
        // Every key is read through the SemCaptureResult.get helper rather than directly from the
        // result, so all lookups share that helper's handling.
        return SemCaptureResult.get(captureResult, key);
    }

    @Override
    public final CaptureResult getCaptureResult() {
        return captureResult;
    }

    @Override
    public final int getSequenceId() {
        return captureResult.getSequenceId();
    }


    /**
     * {@inheritDoc}
     *
     * @hide
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == null || InMemoryCaptureResult.class != obj.getClass()) return false;
        // Wrapping both results in one-element arrays lets Arrays.equals handle null: two wrappers
        // of null are equal, and a null result never equals a non-null one.
        return Arrays.equals(new Object[]{captureResult}, new Object[]{((InMemoryCaptureResult) obj).captureResult});
    }

    /**
     * {@inheritDoc}
     *
     * @hide
     */
    @Override
    public final int hashCode() {
        int result = Arrays.hashCode(new Object[]{captureResult});
        // Mixing in the class's hash sets this value apart from a plain Arrays.hashCode of the
        // same one-element array.
        result = 31 * result + InMemoryCaptureResult.class.hashCode();
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @hide
     */
    @SuppressWarnings({"SameParameterValue", "java:S1192"})
    @Override
    public final String toString() {
        // The single label "a" pairs with captureResult, giving InMemoryCaptureResult[a=<result>].
        // Labels and properties are matched by index, so any added field needs both a label and an
        // array entry.
        final String fields = "a";
        Object[] _toStringProperties = new Object[]{captureResult};
        final String[] _toStringPropertiesKey =
                (fields.length() == 0 ? new String[]{} : fields.split(";"));
        StringBuilder builder = new StringBuilder("InMemoryCaptureResult[");
        for (int i = 0; i < _toStringPropertiesKey.length; ++i) {
            builder.append(_toStringPropertiesKey[i]).append("=").append(_toStringProperties[i]);
            if (i != _toStringPropertiesKey.length - 1) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
