/*
 * Feeds orientation values into a stereo photo node. The selector decides whether the consumed
 * object is a single orientation or a previous/current pair, and the node is fixed at
 * construction.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.util.Pair;

import com.samsung.android.camera.core2.node.stereoPhoto.StereoPhotoNodeBase;

import java.util.function.Consumer;

public final class StereoOrientationConsumer implements Consumer {
    public final int selector;
    public final StereoPhotoNodeBase node;

    public StereoOrientationConsumer(StereoPhotoNodeBase stereoPhotoNodeBase, int selector) {
        this.selector = selector;
        this.node = stereoPhotoNodeBase;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.selector;
        StereoPhotoNodeBase stereoPhotoNodeBase = this.node;
        switch (i) {
            case 0:
                // Unboxing throws NullPointerException for a null value and ClassCastException for
                // a non-Integer value.
                int intValue = ((Integer) obj).intValue();
                stereoPhotoNodeBase.setDeviceOrientation(intValue);
                return;
            // Any selector other than 0 expects an android.util.Pair and passes it to the node as
            // is.
            default:
                stereoPhotoNodeBase.setDeviceOrientationPreviousCurrent((Pair) obj);
                return;
        }
    }
}
