/*
 * Adapts a raw Consumer to face handling on a SecSingleBokehNodeBase. It carries the crop region
 * and sensor reference rectangle fixed at construction into the static helper it calls.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import java.util.function.Consumer;

public final class SecSingleBokehFaceConsumer implements Consumer {
    public final Rect previewCropRegion;
    public final Rect sensorReferenceSize;
    public final int mode;
    public final SecSingleBokehNodeBase node;

    public SecSingleBokehFaceConsumer(SecSingleBokehNodeBase node, Rect previewCropRegion, Rect sensorReferenceSize, int mode) {
        this.mode = mode;
        this.node = node;
        this.previewCropRegion = previewCropRegion;
        this.sensorReferenceSize = sensorReferenceSize;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 casts obj to Face[] and calls setPreviewHwFaces; any other mode casts it to a
        // single Face and calls convertFaceBounds. A wrong type for the mode throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                SecSingleBokehNodeBase.setPreviewHwFaces(this.node, this.previewCropRegion, this.sensorReferenceSize, (Face[]) obj);
                return;
            default:
                SecSingleBokehNodeBase.convertFaceBounds(this.node, this.previewCropRegion, this.sensorReferenceSize, (Face) obj);
                return;
        }
    }
}
