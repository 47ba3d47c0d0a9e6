/*
 * Lists the capture-result keys an AiHighResNodeBase may read: twelve standard keys, nineteen
 * SemCaptureResult keys, every key of JpegUtilsCaptureMetadata, and two more when the AIMODE node
 * feature matches one case. The set is filled once in a static block at class initialization and
 * then wrapped unmodifiable. Mapper.getRequiredKeys and each instance share it.
 */
package com.samsung.android.camera.core2.metadata.node;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.metadata.util.JpegUtilsCaptureMetadata;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.node.NodeFeatureUtil;
import com.samsung.android.camera.core2.repository.CaptureResultRepository;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class AiHighResNodeBaseCaptureMetadata extends CaptureMetadata {

    public static final Set<CaptureResult.Key<?>> supportedKeys;
    public static final CLog.Tag tag = new CLog.Tag("AiHighResNodeBaseCaptureMetadata");

    static {
        HashSet<CaptureResult.Key<?>> keySet = new HashSet<CaptureResult.Key<?>>() {
            {
                add(CaptureResult.COLOR_CORRECTION_GAINS);
                add(CaptureResult.COLOR_CORRECTION_TRANSFORM);
                add(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
                add(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST);
                add(CaptureResult.CONTROL_ZOOM_RATIO);
                add(CaptureResult.JPEG_ORIENTATION);
                add(CaptureResult.SCALER_CROP_REGION);
                add(CaptureResult.SENSOR_EXPOSURE_TIME);
                add(CaptureResult.SENSOR_DYNAMIC_BLACK_LEVEL);
                add(CaptureResult.STATISTICS_FACES);
                add(CaptureResult.STATISTICS_LENS_SHADING_MAP_MODE);
                add(CaptureResult.STATISTICS_LENS_SHADING_CORRECTION_MAP);
                add(SemCaptureResult.x);
                add(SemCaptureResult.H);
                add(SemCaptureResult.U);
                add(SemCaptureResult.H0);
                add(SemCaptureResult.N0);
                add(SemCaptureResult.g1);
                add(SemCaptureResult.i1);
                add(SemCaptureResult.c2);
                add(SemCaptureResult.b2);
                add(SemCaptureResult.e2);
                add(SemCaptureResult.g2);
                add(SemCaptureResult.h2);
                add(SemCaptureResult.i2);
                add(SemCaptureResult.j2);
                add(SemCaptureResult.n2);
                add(SemCaptureResult.o2);
                add(SemCaptureResult.u2);
                add(SemCaptureResult.w2);
                add(SemCaptureResult.x2);
                // Copies the JPEG helper's keys at this point; reading its field initializes that
                // class first if needed. Keys already listed above are stored once, and later
                // changes to the helper's set would not reach this copy.
                addAll(JpegUtilsCaptureMetadata.supportedKeys);
                // A null feature info leaves out the two feature keys, so the set is the fixed
                // list plus the JPEG keys.
                Optional.ofNullable(NodeFeatureUtil.getNodeFeatureInfo(NodeFeature.NodeFeatureGroup.AIMODE))
                    .ifPresent(info -> addFeatureKeys(info));
            }

            // Only one case of the AIMODE group adds keys, SemCaptureResult.f0 and A2. Every other
            // feature leaves the set unchanged.
            private void addFeatureKeys(NodeFeatureUtil.NodeFeatureInfo info) {
                switch (info.nodeFeature) {
                    case AIMODE_SAMSUNG_V2:
                        add(SemCaptureResult.f0);
                        add(SemCaptureResult.A2);
                        break;
                }
            }
        };
        // Frozen after the feature step, so the result of the one-time feature lookup holds for
        // the life of the class.
        supportedKeys = Collections.unmodifiableSet(keySet);
    }

    public AiHighResNodeBaseCaptureMetadata(CaptureResultRepository captureResultRepository) {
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
