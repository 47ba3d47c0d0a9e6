/*
 * Lists the keys an ImageCodecNodeBase may read: three SemCaptureResult keys plus every key from
 * JpegUtilsCaptureMetadata. They are copied once at class initialization and then made
 * unmodifiable. Mapper.getRequiredKeys requests this same set when the node is in a chain.
 */
package com.samsung.android.camera.core2.metadata.node;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.metadata.util.JpegUtilsCaptureMetadata;
import com.samsung.android.camera.core2.repository.CaptureResultRepository;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImageCodecNodeBaseCaptureMetadata extends CaptureMetadata {

    public static final Set<CaptureResult.Key<?>> supportedKeys;
    public static final CLog.Tag tag = new CLog.Tag("ImageCodecNodeBaseCaptureMetadata");

    static {
        HashSet<CaptureResult.Key<?>> keySet = new HashSet<CaptureResult.Key<?>>() {
            {
                add(SemCaptureResult.U);
                add(SemCaptureResult.g1);
                add(SemCaptureResult.f2);
                // Copied, not referenced: the union is taken here, and any key that is also among
                // the three above is stored once.
                addAll(JpegUtilsCaptureMetadata.supportedKeys);
            }
        };
        supportedKeys = Collections.unmodifiableSet(keySet);
    }

    public ImageCodecNodeBaseCaptureMetadata(CaptureResultRepository captureResultRepository) {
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
