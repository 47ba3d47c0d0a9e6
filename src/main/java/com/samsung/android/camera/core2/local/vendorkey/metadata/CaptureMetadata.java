package com.samsung.android.camera.core2.local.vendorkey.metadata;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CaptureKeyPredicate;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.repository.CaptureResultRepository;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/**
 * CaptureMetadata
 * Wraps a CaptureResultRepository and checks requested keys against the supported key set,
 * if one is given.
 */
@SuppressWarnings("java:S1192")
public final class CaptureMetadata extends RecordBase {

    /**
     * The constant TAG.
     */
    public static final CLog.Tag TAG = new CLog.Tag("CaptureMetadata");
    /**
     * The repository instance
     */
    public final CaptureResultRepository repository;
    /**
     * The supported keys
     */
    public final Set supportedKeys;

    /**
     * Instantiates a new Capture metadata.
     *
     * @param captureResultRepository the capture result repository
     * @param supportedKeys           the supported keys
     */
    public CaptureMetadata(CaptureResultRepository captureResultRepository, @NonNull Set supportedKeys) {
        // The set is stored as given, not copied. An empty set turns the support check off.
        this.repository = captureResultRepository;
        this.supportedKeys = supportedKeys;
    }

    /**
     * Instantiates a new Capture metadata.
     *
     * @param captureResultRepository the capture result repository
     */
    public CaptureMetadata(CaptureResultRepository captureResultRepository) {
        // With no supported keys, every key passes through unchecked.
        this(captureResultRepository, Collections.emptySet());
    }

    /** The picture ratio that the result carries (the target picture ratio the request asked for). */
    @Nullable
    public final android.util.Rational getContainedAspectRatio() {
        return get(com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult.targetPictureRatio);
    }

    /**
     * Gets the value of a key, checked against the supported keys.
     *
     * @param key the key
     * @return the value, or null
     */
    @SuppressWarnings("unchecked")
    public final <T> T get(CaptureResult.Key<T> key) {
        // The check runs only when a supported set was given. A key that matches none of its
        // entries under CaptureKeyPredicate counts as unsupported.
        if (!supportedKeys.isEmpty()
                && supportedKeys.stream().noneMatch(new CaptureKeyPredicate(key, 14))) {

            // An unsupported key throws only in debug mode. Otherwise it is logged and the value
            // is still read.
            if (DebugUtils.isDebugModeEnabled()) {
                throw new InvalidOperationException(key.getName() + " is not supported");
            } else {
                CLog.e(TAG, "UnsupportedOperationException - " + key + " is not supported");
            }
        }

        // Reached for supported keys and, outside debug mode, for unsupported ones too. The result
        // may be null.
        return (T) repository.getValue(key);
    }

    /**
     * {@inheritDoc}
     *
     * @hide
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == null || CaptureMetadata.class != obj.getClass()) {
            return false;
        }

        Object[] objects = new Object[]{repository, supportedKeys};
        CaptureMetadata that = (CaptureMetadata) obj;
        Object[] thatObj = new Object[]{that.repository, that.supportedKeys};
        // Repository and key set are compared with their own equals, so wrappers over equal
        // repositories with equal sets are equal.
        return Arrays.equals(objects, thatObj);
    }

    /**
     * {@inheritDoc}
     *
     * @hide
     */
    @Override
    public final int hashCode() {
        int result = Arrays.hashCode(new Object[]{repository, supportedKeys});
        result = 31 * result + CaptureMetadata.class.hashCode();
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @hide
     */
    @SuppressWarnings({"ConstantConditions", "SameParameterValue", "java:S1192"})
    @Override
    public final String toString() {
        // Labels a and b pair by index with repository and supportedKeys.
        final String fields = "a;b";
        Object[] _toStringProperties = new Object[]{repository, supportedKeys};
        final String[] _toStringPropertiesKey =
                (fields.length() == 0 ? new String[]{} : fields.split(";"));
        StringBuilder builder = new StringBuilder("CaptureMetadata[");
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
