/*
 * Supports exactly the keys of SefInterfaceCaptureMetadata, copied into its own read-only set.
 * Otherwise it mirrors the other node metadata types: a constant tag, a repository handed to
 * CaptureMetadata, and getSupportedKeys returning the shared set.
 */
package com.samsung.android.camera.core2.metadata.node;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.metadata.util.SefInterfaceCaptureMetadata;
import com.samsung.android.camera.core2.repository.CaptureResultRepository;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SefNodeCaptureMetadata extends CaptureMetadata {
    public static final CLog.Tag TAG = new CLog.Tag("SefNodeCaptureMetadata");

    public static final Set<CaptureResult.Key<?>> SUPPORTED_KEYS = Collections.unmodifiableSet(new HashSet<CaptureResult.Key<?>>() {
        {
            // Copied once, at class initialization. Reading the field first initializes
            // SefInterfaceCaptureMetadata if needed, so the source set is complete at this point.
            addAll(SefInterfaceCaptureMetadata.SUPPORTED_KEYS);
        }
    });

    public SefNodeCaptureMetadata(CaptureResultRepository repository) {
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
