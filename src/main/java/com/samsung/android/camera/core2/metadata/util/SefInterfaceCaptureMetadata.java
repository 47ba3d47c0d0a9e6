/*
 * Holds the small read-only key set used by the SEF interface metadata. SefNodeCaptureMetadata
 * copies this set as its own, so changes here also change that node's keys.
 */
package com.samsung.android.camera.core2.metadata.util;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SefInterfaceCaptureMetadata extends CaptureMetadata {
    public static final CLog.Tag TAG = new CLog.Tag("SefInterfaceCaptureMetadata");

    public static final Set<CaptureResult.Key<?>> SUPPORTED_KEYS = Collections.unmodifiableSet(new HashSet<CaptureResult.Key<?>>() {
        {
            add(CaptureResult.CONTROL_AWB_MODE);
            add(SemCaptureResult.H);
            add(SemCaptureResult.G);
            add(SemCaptureResult.g1);
            add(SemCaptureResult.h1);
            add(SemCaptureResult.i1);
            add(SemCaptureResult.g2);
        }
    });

    /**
     * Protected, so instances come only from this package or subclasses. It passes null to
     * CaptureMetadata in place of a repository.
     */
    protected SefInterfaceCaptureMetadata() {
        super(null);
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
