/*
 * Lists the capture result keys a HEIF node reads: JPEG orientation and thumbnail size plus the
 * shared JPEG utility keys, handed to CaptureMetadata through getKeys.
 */
package com.samsung.android.camera.core2.metadata.node;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.metadata.util.JpegUtilsCaptureMetadata;
import com.samsung.android.camera.core2.repository.CaptureResultRepository;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HeifNodeCaptureMetadata extends CaptureMetadata {
    /**
     * Filled once when the class loads, then wrapped unmodifiable, so adding through this
     * reference throws UnsupportedOperationException; a key also in the utility set is stored
     * once.
     */
    public static final Set<CaptureResult.Key<?>> jpegResultKeys = Collections.unmodifiableSet(new HashSet<CaptureResult.Key<?>>() {{
        add(CaptureResult.JPEG_ORIENTATION);
        add(CaptureResult.JPEG_THUMBNAIL_SIZE);
        addAll(JpegUtilsCaptureMetadata.jpegUtilsResultKeys);

    }});

    public HeifNodeCaptureMetadata(CaptureResultRepository captureResultRepository) {
        super(captureResultRepository);
    }

    /**
     * Returns the one static set, so every instance reports identical keys.
     */
    @Override
    public Set<CaptureResult.Key<?>> getKeys() {
        return jpegResultKeys;
    }

}
