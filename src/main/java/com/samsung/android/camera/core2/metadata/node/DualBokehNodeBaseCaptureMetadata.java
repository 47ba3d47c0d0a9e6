/*
 * Lists the keys a DualBokehNodeBase may read, which Mapper also requests for it. There are seven
 * standard CaptureResult keys, including autofocus mode and regions, which no other set in these
 * files lists, and thirty-one SemCaptureResult keys. The set has no feature-dependent part; it is
 * fixed at class initialization and wrapped unmodifiable.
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

public class DualBokehNodeBaseCaptureMetadata extends CaptureMetadata {

    public static final Set<CaptureResult.Key<?>> supportedKeys;
    public static final CLog.Tag tag = new CLog.Tag("DualBokehNodeBaseCaptureMetadata");

    static {
        // HashSet keeps no order, so the order of these add calls has no effect, and a key listed
        // twice is stored once.
        HashSet<CaptureResult.Key<?>> keySet = new HashSet<CaptureResult.Key<?>>() {
            {
                add(CaptureResult.CONTROL_AF_MODE);
                add(CaptureResult.CONTROL_AF_REGIONS);
                add(CaptureResult.CONTROL_ZOOM_RATIO);
                add(CaptureResult.LENS_FOCUS_DISTANCE);
                add(CaptureResult.JPEG_ORIENTATION);
                add(CaptureResult.SCALER_CROP_REGION);
                add(CaptureResult.STATISTICS_FACES);
                add(SemCaptureResult.k);
                add(SemCaptureResult.l);
                add(SemCaptureResult.n);
                add(SemCaptureResult.o);
                add(SemCaptureResult.t);
                add(SemCaptureResult.u);
                add(SemCaptureResult.v);
                add(SemCaptureResult.x);
                add(SemCaptureResult.H);
                add(SemCaptureResult.M);
                add(SemCaptureResult.T);
                add(SemCaptureResult.U);
                add(SemCaptureResult.s0);
                add(SemCaptureResult.N0);
                add(SemCaptureResult.P0);
                add(SemCaptureResult.Q0);
                add(SemCaptureResult.g1);
                add(SemCaptureResult.h1);
                add(SemCaptureResult.p1);
                add(SemCaptureResult.c2);
                add(SemCaptureResult.b2);
                add(SemCaptureResult.g2);
                add(SemCaptureResult.h2);
                add(SemCaptureResult.i2);
                add(SemCaptureResult.j2);
                add(SemCaptureResult.n2);
                add(SemCaptureResult.u2);
                add(SemCaptureResult.w2);
                add(SemCaptureResult.x2);
                add(SemCaptureResult.z2);
                add(SemCaptureResult.A2);
            }
        };
        // Mapper.nodeKeyMap stores this exact set, so the instance check and the requested-key
        // union agree for this node.
        supportedKeys = Collections.unmodifiableSet(keySet);
    }

    /**
     * getCaptureResult reads from the repository passed here. The key set is class-wide, so every
     * instance allows the same keys.
     */
    public DualBokehNodeBaseCaptureMetadata(CaptureResultRepository captureResultRepository) {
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
