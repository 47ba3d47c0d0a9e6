/*
 * Gives CaptureMetadata a fixed key set of the bracket-shot save id and laser type vendor keys
 * plus the shared JPEG utility keys, returning the same static set from getKeys for every
 * instance.
 */
package com.samsung.android.camera.core2.metadata.node;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.metadata.util.JpegUtilsCaptureMetadata;
import com.samsung.android.camera.core2.repository.CaptureResultRepository;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Capture result keys used by the jpeg nodes.
 */
public class JpegNodeBaseCaptureMetadata extends CaptureMetadata {
    /**
     * Built once at class load and wrapped so callers of getKeys cannot change it; a key also
     * present in the utility set appears only once.
     */
    public static final Set<CaptureResult.Key<?>> jpegResultKeys = Collections.unmodifiableSet(new HashSet<CaptureResult.Key<?>>() {{
        add(SemCaptureResult.SEM_BRACKET_SHOT_ID_SAVE);
        add(SemCaptureResult.SEM_CAMERA_LASER_TYPE);
        addAll(JpegUtilsCaptureMetadata.jpegUtilsResultKeys);
    }});

    /**
     * Passes the repository straight to CaptureMetadata; this class keeps no state of its own.
     */
    public JpegNodeBaseCaptureMetadata(CaptureResultRepository captureResultRepository) {
        super(captureResultRepository);
    }

    @Override
    public Set<CaptureResult.Key<?>> getKeys() {
        return jpegResultKeys;
    }
}
