/*
 * Lists the capture result keys used by the JPEG utility metadata: exposure, white balance, scene,
 * flash, GPS, orientation, thumbnail size, lens, sensor and timestamp results, plus vendor keys.
 * The key set is fixed at class initialization and returned unchanged by getSupportedKeys. Unlike
 * the node types, its constructor takes no repository.
 */
package com.samsung.android.camera.core2.metadata.util;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JpegUtilsCaptureMetadata extends CaptureMetadata {
    public static final CLog.Tag TAG = new CLog.Tag("JpegUtilsCaptureMetadata");

    /**
     * Shared by every instance and read-only, so a caller that needs a larger set must build a new
     * one.
     */
    public static final Set<CaptureResult.Key<?>> SUPPORTED_KEYS = Collections.unmodifiableSet(new HashSet<CaptureResult.Key<?>>() {
        {
            add(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
            add(CaptureResult.CONTROL_AWB_MODE);
            add(CaptureResult.CONTROL_SCENE_MODE);
            add(CaptureResult.FLASH_STATE);
            add(CaptureResult.JPEG_GPS_LOCATION);
            add(CaptureResult.JPEG_ORIENTATION);
            add(CaptureResult.JPEG_THUMBNAIL_SIZE);
            add(CaptureResult.LENS_APERTURE);
            add(CaptureResult.LENS_FOCAL_LENGTH);
            add(CaptureResult.SENSOR_EXPOSURE_TIME);
            add(CaptureResult.SENSOR_SENSITIVITY);
            add(CaptureResult.SENSOR_TIMESTAMP);

            add(SemCaptureResult.w);
            add(SemCaptureResult.x);
            add(SemCaptureResult.G);
            add(SemCaptureResult.u0);
            add(SemCaptureResult.w0);
            add(SemCaptureResult.N1);
            add(SemCaptureResult.O1);
            add(SemCaptureResult.P1);
            add(SemCaptureResult.Q1);
            add(SemCaptureResult.R1);
            add(SemCaptureResult.S1);
            add(SemCaptureResult.W1);
            add(SemCaptureResult.g2);
        }
    });

    /**
     * Protected, so instances can be created only from this package or a subclass. It passes null
     * to CaptureMetadata in place of a repository.
     */
    protected JpegUtilsCaptureMetadata() {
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
