/*
 * Builds the capture result keys a super night node may read: a fixed base of platform and vendor
 * keys, plus extras chosen by the device's SUPER_NIGHT node feature. The choice is made once, when
 * the class initializes, by asking NodeFeatureUtil for the feature info. getSupportedKeys then
 * returns the same read-only set, unchanged, for every instance.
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

public class SuperNightNodeBaseCaptureMetadata extends CaptureMetadata {
    public static final CLog.Tag TAG = new CLog.Tag("SuperNightNodeBaseCaptureMetadata");
    /**
     * The extras are added inside the initializer, so the contents depend on NodeFeatureUtil state
     * at class-load time. A feature change after that point does not alter this set.
     */
    public static final Set<CaptureResult.Key<?>> SUPPORTED_KEYS = Collections.unmodifiableSet(new HashSet<CaptureResult.Key<?>>() {
        {
            add(CaptureResult.COLOR_CORRECTION_GAINS);
            add(CaptureResult.COLOR_CORRECTION_TRANSFORM);
            add(CaptureResult.CONTROL_ZOOM_RATIO);
            add(CaptureResult.JPEG_ORIENTATION);
            add(CaptureResult.SCALER_CROP_REGION);
            add(CaptureResult.SENSOR_EXPOSURE_TIME);
            add(CaptureResult.STATISTICS_FACES);

            add(SemCaptureResult.x);
            add(SemCaptureResult.U);
            add(SemCaptureResult.g1);
            add(SemCaptureResult.i1);
            add(SemCaptureResult.c2);
            add(SemCaptureResult.b2);
            add(SemCaptureResult.f2);
            add(SemCaptureResult.g2);
            add(SemCaptureResult.j2);
            add(SemCaptureResult.n2);
            add(SemCaptureResult.u2);
            add(SemCaptureResult.w2);
            add(SemCaptureResult.x2);

            // Extra keys depend on which super night solution the device uses
            Optional.ofNullable(NodeFeatureUtil.getNodeFeatureInfo(NodeFeature.NodeFeatureGroup.SUPER_NIGHT)).ifPresent(
                    (info) -> addFeatureKeys(info));
        }

        // Private method of the anonymous HashSet, so add here targets the set under construction.
        // It runs only when feature info is present, because Optional.ofNullable turns a null
        // result into an empty Optional and ifPresent then does nothing.
        private void addFeatureKeys(NodeFeatureUtil.NodeFeatureInfo info) {
            switch (info.nodeFeature) {
                // Example: on a device reporting SUPER_NIGHT_MPI_V2, the base keys gain post-raw
                // boost, flash state, dynamic black level and the two lens shading results, plus
                // ten vendor keys.
                case SUPER_NIGHT_MPI_V2:
                    add(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST);
                    add(CaptureResult.FLASH_STATE);
                    add(CaptureResult.SENSOR_DYNAMIC_BLACK_LEVEL);
                    add(CaptureResult.STATISTICS_LENS_SHADING_CORRECTION_MAP);
                    add(CaptureResult.STATISTICS_LENS_SHADING_MAP_MODE);

                    add(SemCaptureResult.z);
                    add(SemCaptureResult.H);
                    add(SemCaptureResult.M);
                    add(SemCaptureResult.H0);
                    add(SemCaptureResult.N0);
                    add(SemCaptureResult.p1);
                    add(SemCaptureResult.e2);
                    add(SemCaptureResult.h2);
                    add(SemCaptureResult.i2);
                    add(SemCaptureResult.o2);
                    break;

                // SUPER_NIGHT_ARCSOFT_V3 adds only exposure compensation and n0 to the base keys.
                case SUPER_NIGHT_ARCSOFT_V3:
                    add(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);

                    add(SemCaptureResult.n0);
                    break;

                // Any other feature value leaves the base set as it is.
                default:
                    break;
            }
        }
    });

    public SuperNightNodeBaseCaptureMetadata(CaptureResultRepository captureResultRepository) {
        super(captureResultRepository);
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
