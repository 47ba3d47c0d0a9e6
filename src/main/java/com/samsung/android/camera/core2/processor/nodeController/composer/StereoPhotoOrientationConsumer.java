/*
 * Passes each accepted orientation value to the stereo photo node given at construction. The
 * integer supplied with the node decides whether the value is treated as a single orientation or
 * as a previous/current pair.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.util.Pair;

import com.samsung.android.camera.core2.node.stereoPhoto.StereoPhotoNodeBase;

import java.util.function.Consumer;

/**
 * Forwards a device orientation update to the stereo photo node; the case id selects which setter.
 */
public final class StereoPhotoOrientationConsumer implements Consumer {

    public final int caseId;
    public final StereoPhotoNodeBase stereoPhotoNode;

    public StereoPhotoOrientationConsumer(StereoPhotoNodeBase stereoPhotoNodeBase, int caseId) {
        this.caseId = caseId;
        this.stereoPhotoNode = stereoPhotoNodeBase;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Only 0 takes an Integer; every other id expects a Pair, so a wrong pairing of id and
        // value fails with ClassCastException.
        switch (this.caseId) {
            case 0:
                this.stereoPhotoNode.setDeviceOrientation(((Integer) obj).intValue());
                return;
            default:
                this.stereoPhotoNode.setDeviceOrientationPreviousCurrent((Pair) obj);
                return;
        }
    }
}
