/*
 * Exposes the whole repository: its key set is empty, and CaptureMetadata treats an empty set as
 * allowing every key, so getCaptureResult never throws or logs here.
 */
package com.samsung.android.camera.core2.metadata;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.repository.CaptureResultRepository;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Collections;
import java.util.Set;

public class TotalCaptureMetadata extends CaptureMetadata {

    /**
     * Raw Set type; it must stay empty to keep the allow-all behaviour.
     */
    public static final Set supportedKeys = Collections.unmodifiableSet(Collections.emptySet());
    public static final CLog.Tag tag = new CLog.Tag("TotalCaptureMetadata");

    public TotalCaptureMetadata(CaptureResultRepository captureResultRepository) {
        super(captureResultRepository);
    }

    @Override
    public CLog.Tag getTag() {
        return tag;
    }

    @Override
    public Set<CaptureResult.Key<?>> getSupportedKeys() {
        return supportedKeys;
    }
}
