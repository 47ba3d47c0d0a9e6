package com.samsung.android.camera.core2.container;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

/**
 * The faces of one result and the crop region they were detected in.
 */
public final class FaceDetectionInfo {
    public final Face[] faces;
    public final Rect cropRegion;

    public FaceDetectionInfo(Face[] faces, Rect cropRegion) {
        this.faces = faces;
        this.cropRegion = cropRegion;
    }
}
