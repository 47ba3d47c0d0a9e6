/*
 * Lists the keys a HybridHdrNodeBase may read: the same five standard CaptureResult keys as
 * AebHdrNodeBaseCaptureMetadata and twenty SemCaptureResult keys. Compared with that list it adds
 * SemCaptureResult.g, U and i1 and omits h1 and n1, so the two sets are separate and must be
 * edited separately. The set is built once at class initialization, wrapped unmodifiable, and
 * shared with Mapper.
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

public class HybridHdrNodeBaseCaptureMetadata extends CaptureMetadata {

    public static final Set<CaptureResult.Key<?>> supportedKeys;
    public static final CLog.Tag tag = new CLog.Tag("HybridHdrNodeBaseCaptureMetadata");

    static {
        // An anonymous HashSet subclass whose instance block runs these add calls before keySet is
        // assigned.
        HashSet<CaptureResult.Key<?>> keySet = new HashSet<CaptureResult.Key<?>>() {
            {
                add(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
                add(CaptureResult.CONTROL_ZOOM_RATIO);
                add(CaptureResult.JPEG_ORIENTATION);
                add(CaptureResult.SCALER_CROP_REGION);
                add(CaptureResult.STATISTICS_FACES);
                add(SemCaptureResult.g);
                add(SemCaptureResult.x);
                add(SemCaptureResult.B);
                add(SemCaptureResult.T);
                add(SemCaptureResult.U);
                add(SemCaptureResult.c1);
                add(SemCaptureResult.g1);
                add(SemCaptureResult.i1);
                add(SemCaptureResult.q1);
                add(SemCaptureResult.c2);
                add(SemCaptureResult.b2);
                add(SemCaptureResult.f2);
                add(SemCaptureResult.g2);
                add(SemCaptureResult.h2);
                add(SemCaptureResult.i2);
                add(SemCaptureResult.o2);
                add(SemCaptureResult.u2);
                add(SemCaptureResult.w2);
                add(SemCaptureResult.x2);
                add(SemCaptureResult.A2);
            }
        };
        // Mapper.nodeKeyMap holds this same set, so a key added above is both permitted here and
        // requested for any chain containing the node.
        supportedKeys = Collections.unmodifiableSet(keySet);
    }

    public HybridHdrNodeBaseCaptureMetadata(CaptureResultRepository captureResultRepository) {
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
