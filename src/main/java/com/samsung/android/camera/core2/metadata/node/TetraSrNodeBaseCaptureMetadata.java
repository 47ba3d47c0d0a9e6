/*
 * Declares the fixed set of capture result keys this node metadata type supports. It mixes
 * platform keys for colour correction, zoom, crop, black level, faces and lens shading with a
 * longer run of vendor keys. Unlike the super night type, nothing here depends on device features,
 * so every device gets the same set. The set is built once at class initialization, wrapped
 * read-only and returned as-is by getSupportedKeys, while the constructor passes its repository to
 * CaptureMetadata.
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

public class TetraSrNodeBaseCaptureMetadata extends CaptureMetadata {
    public static final CLog.Tag TAG = new CLog.Tag("TetraSrNodeBaseCaptureMetadata");

    /**
     * HashSet drops repeats, so adding a key already listed leaves the set unchanged. The
     * read-only wrapper means callers cannot extend it at runtime, so new keys must be added in
     * this initializer.
     */
    public static final Set<CaptureResult.Key<?>> SUPPORTED_KEYS = Collections.unmodifiableSet(new HashSet<CaptureResult.Key<?>>() {
        {
            add(CaptureResult.COLOR_CORRECTION_GAINS);
            add(CaptureResult.COLOR_CORRECTION_TRANSFORM);
            add(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST);
            add(CaptureResult.CONTROL_ZOOM_RATIO);
            add(CaptureResult.JPEG_ORIENTATION);
            add(CaptureResult.SCALER_CROP_REGION);
            add(CaptureResult.SENSOR_DYNAMIC_BLACK_LEVEL);
            add(CaptureResult.STATISTICS_FACES);
            add(CaptureResult.STATISTICS_LENS_SHADING_CORRECTION_MAP);
            add(CaptureResult.STATISTICS_LENS_SHADING_MAP_MODE);

            add(SemCaptureResult.x);
            add(SemCaptureResult.T);
            add(SemCaptureResult.U);
            add(SemCaptureResult.f0);
            add(SemCaptureResult.N0);
            add(SemCaptureResult.g1);
            add(SemCaptureResult.h1);
            add(SemCaptureResult.i1);
            add(SemCaptureResult.q1);
            add(SemCaptureResult.a2);
            add(SemCaptureResult.c2);
            add(SemCaptureResult.b2);
            add(SemCaptureResult.e2);
            add(SemCaptureResult.f2);
            add(SemCaptureResult.g2);
            add(SemCaptureResult.h2);
            add(SemCaptureResult.i2);
            add(SemCaptureResult.j2);
            add(SemCaptureResult.o2);
            add(SemCaptureResult.u2);
            add(SemCaptureResult.w2);
            add(SemCaptureResult.x2);
            add(SemCaptureResult.A2);
        }
    });

    public TetraSrNodeBaseCaptureMetadata(CaptureResultRepository repository) {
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
