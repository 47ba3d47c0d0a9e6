/*
 * Declares the fixed set of capture result keys this metadata type supports, combining three
 * platform keys with vendor keys from SemCaptureResult. It returns that set from getSupportedKeys
 * and a constant log tag from getTag. The set is built once, when the class is initialized, and
 * every instance shares it. The constructor passes its repository straight to CaptureMetadata.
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

public class LocaltmNodeBaseCaptureMetadata extends CaptureMetadata {
    public static final CLog.Tag TAG = new CLog.Tag("LocaltmNodeBaseCaptureMetadata");

    /**
     * Built by double-brace initialization: an anonymous HashSet subclass fills itself in its
     * instance initializer and is then wrapped read-only. Any add or remove on the result throws
     * UnsupportedOperationException.
     */
    public static final Set<CaptureResult.Key<?>> SUPPORTED_KEYS = Collections.unmodifiableSet(new HashSet<CaptureResult.Key<?>>() {
        {
            add(CaptureResult.SCALER_CROP_REGION);
            add(CaptureResult.STATISTICS_FACES);
            add(CaptureResult.JPEG_ORIENTATION);

            add(SemCaptureResult.x);
            add(SemCaptureResult.B);
            add(SemCaptureResult.H);
            add(SemCaptureResult.U);
            add(SemCaptureResult.s0);
            add(SemCaptureResult.N0);
            add(SemCaptureResult.P0);
            add(SemCaptureResult.g1);
            add(SemCaptureResult.h1);
            add(SemCaptureResult.i1);

            add(SemCaptureResult.c2);
            add(SemCaptureResult.b2);

            add(SemCaptureResult.f2);
            add(SemCaptureResult.g2);
            add(SemCaptureResult.h2);
            add(SemCaptureResult.i2);
            add(SemCaptureResult.j2);

            add(SemCaptureResult.u2);
            add(SemCaptureResult.B2);
            add(SemCaptureResult.A2);
        }
    });

    public LocaltmNodeBaseCaptureMetadata(CaptureResultRepository repository) {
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
