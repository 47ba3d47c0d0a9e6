/*
 * Wraps a live CaptureResult so it can be used through the repository interface. Values are read
 * through SemCaptureResult.get, and equality, hash and toString depend only on the wrapped result.
 */
package com.samsung.android.camera.core2.repository;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Locale;
import java.util.Objects;

public class InMemoryCaptureResult implements CaptureResultRepository {

    public final CaptureResult captureResult;

    public InMemoryCaptureResult(CaptureResult captureResult) {
        this.captureResult = captureResult;
    }

    @Override
    public CaptureResult getCaptureResult() {
        return captureResult;
    }

    @Override
    public Object getCaptureValue(CaptureResult.Key<?> key) {
        return SemCaptureResult.get(captureResult, key);
    }

    @Override
    public int getSequenceId() {
        // Throws NullPointerException if the wrapped result is null, since the constructor does
        // not check it.
        return captureResult.getSequenceId();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) || (obj instanceof InMemoryCaptureResult)
                && Objects.equals(captureResult, ((InMemoryCaptureResult) obj).captureResult);
    }

    @Override
    public int hashCode() {
        return Objects.hash(captureResult);
    }

    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.UK, "%s(%s)", getClass().getSimpleName(), captureResult);
    }
}
