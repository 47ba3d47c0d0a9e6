/*
 * Lists the capture-result keys an AiClearZoomNodeBase may read, which Mapper also requests for
 * it. Eleven standard keys and twenty-one SemCaptureResult keys are always present. Further keys
 * depend on the AI_CLEAR_ZOOM node feature reported by NodeFeatureUtil when the class is
 * initialized. That lookup runs once, so the set reflects the feature known at first use of the
 * class and is then frozen by the unmodifiable wrapper.
 */
package com.samsung.android.camera.core2.metadata.node;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.node.NodeFeatureUtil;
import com.samsung.android.camera.core2.repository.CaptureResultRepository;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class AiClearZoomNodeBaseCaptureMetadata extends CaptureMetadata {

    public static final Set<CaptureResult.Key<?>> supportedKeys;
    public static final CLog.Tag tag = new CLog.Tag("AiClearZoomNodeBaseCaptureMetadata");

    static {
        HashSet<CaptureResult.Key<?>> keySet = new HashSet<CaptureResult.Key<?>>() {
            {
                add(CaptureResult.COLOR_CORRECTION_GAINS);
                add(CaptureResult.COLOR_CORRECTION_TRANSFORM);
                add(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
                add(CaptureResult.CONTROL_ZOOM_RATIO);
                add(CaptureResult.JPEG_ORIENTATION);
                add(CaptureResult.LENS_FOCUS_DISTANCE);
                add(CaptureResult.SCALER_CROP_REGION);
                add(CaptureResult.SENSOR_DYNAMIC_BLACK_LEVEL);
                add(CaptureResult.STATISTICS_FACES);
                add(CaptureResult.STATISTICS_LENS_SHADING_CORRECTION_MAP);
                add(CaptureResult.STATISTICS_LENS_SHADING_MAP_MODE);
                add(SemCaptureResult.x);
                add(SemCaptureResult.B);
                add(SemCaptureResult.U);
                add(SemCaptureResult.H0);
                add(SemCaptureResult.N0);
                add(SemCaptureResult.g1);
                add(SemCaptureResult.h1);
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
                // A null feature info skips the extra keys and leaves only the fixed list. The
                // lookup runs inside the set's initializer, so it finishes before supportedKeys is
                // assigned.
                Optional.ofNullable(NodeFeatureUtil.getNodeFeatureInfo(NodeFeature.NodeFeatureGroup.AI_CLEAR_ZOOM))
                    .ifPresent(info -> addFeatureKeys(info));
            }

            // Runs on the set under construction, so add targets keySet itself. The V1 case adds
            // one key. The V2 case adds five, including SENSOR_EXPOSURE_TIME, which the fixed list
            // lacks. Any other feature in the group falls out of the switch and adds nothing, so
            // those keys stay outside the set.
            private void addFeatureKeys(NodeFeatureUtil.NodeFeatureInfo info) {
                switch (info.nodeFeature) {
                    case AI_CLEAR_ZOOM_ARCSOFT_V1:
                        add(SemCaptureResult.g);
                        break;
                    case AI_CLEAR_ZOOM_ARCSOFT_V2:
                        add(CaptureResult.SENSOR_EXPOSURE_TIME);
                        add(SemCaptureResult.T);
                        add(SemCaptureResult.e0);
                        add(SemCaptureResult.k1);
                        add(SemCaptureResult.A2);
                        break;
                }
            }
        };
        // Wrapping after the feature step freezes whichever variant was built for the lifetime of
        // the class.
        supportedKeys = Collections.unmodifiableSet(keySet);
    }

    public AiClearZoomNodeBaseCaptureMetadata(CaptureResultRepository captureResultRepository) {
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
