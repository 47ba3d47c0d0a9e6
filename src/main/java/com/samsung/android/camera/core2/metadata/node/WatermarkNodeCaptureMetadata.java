/*
 * Restricts this node's metadata to a single key, the JPEG orientation, held in a shared read-only
 * set that getSupportedKeys returns. The repository given to the constructor goes to
 * CaptureMetadata.
 */
package com.samsung.android.camera.core2.metadata.node;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.repository.CaptureResultRepository;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WatermarkNodeCaptureMetadata extends CaptureMetadata {
    public static final CLog.Tag TAG = new CLog.Tag("WatermarkNodeCaptureMetadata");

    /**
     * Any further key must be added in this initializer, since the wrapped set rejects changes at
     * runtime.
     */
    public static final Set<CaptureResult.Key<?>> SUPPORTED_KEYS = Collections.unmodifiableSet(new HashSet<CaptureResult.Key<?>>() {
        {
            add(CaptureResult.JPEG_ORIENTATION);
        }
    });

    public WatermarkNodeCaptureMetadata(CaptureResultRepository repository) {
        super(repository);
    }

    @Override
    public CLog.Tag getTag() {
        return TAG;
    }

    @Override
    public Set<? extends CaptureResult.Key<?>> getSupportedKeys() {
        return SUPPORTED_KEYS;
    }
}
