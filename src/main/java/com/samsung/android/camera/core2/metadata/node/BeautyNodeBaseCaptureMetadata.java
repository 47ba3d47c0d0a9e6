/*
 * Lists the keys a BeautyNodeBase may read through getCaptureResult: twelve SemCaptureResult keys
 * and no standard CaptureResult key. Any standard key read through this metadata therefore throws
 * in debug builds and is only logged in release builds. The set is built once at class
 * initialization and shared with Mapper.
 */
package com.samsung.android.camera.core2.metadata.node;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.repository.CaptureResultRepository;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BeautyNodeBaseCaptureMetadata extends CaptureMetadata {

    public static final Set<CaptureResult.Key<?>> supportedKeys;
    public static final CLog.Tag tag = new CLog.Tag("BeautyNodeBaseCaptureMetadata");

    static {
        HashSet<CaptureResult.Key<?>> keySet = new HashSet<CaptureResult.Key<?>>() {
            {
                add(SemCaptureResult.x);
                add(SemCaptureResult.H);
                add(SemCaptureResult.U);
                add(SemCaptureResult.P0);
                add(SemCaptureResult.b2);
                add(SemCaptureResult.x2);
                add(SemCaptureResult.D2);
                add(SemCaptureResult.E2);
                add(SemCaptureResult.F2);
                add(SemCaptureResult.G2);
                add(SemCaptureResult.H2);
                add(SemCaptureResult.I2);
            }
        };
        // Read-only after this; a new key must be listed in the block above to pass the support
        // check.
        supportedKeys = Collections.unmodifiableSet(keySet);
    }

    public BeautyNodeBaseCaptureMetadata(CaptureResultRepository captureResultRepository) {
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
