/*
 * Passes each accepted value to one of three static setters on a stereo photo node, picked by a
 * selector fixed at construction.
 */
package com.samsung.android.camera.core2.node.stereoPhoto.samsung;

import android.graphics.Rect;

import java.util.function.Consumer;

public final class SecStereoPhotoConsumer implements Consumer {
    public final int selector;
    public final SecStereoPhotoNodeBase node;

    public SecStereoPhotoConsumer(SecStereoPhotoNodeBase secStereoPhotoNodeBase, int i) {
        this.selector = i;
        this.node = secStereoPhotoNodeBase;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.selector;
        SecStereoPhotoNodeBase secStereoPhotoNodeBase = this.node;
        // Selector 0 takes a long array and 1 a byte array; any other value, including negatives,
        // casts to Rect, so a mismatched argument type throws ClassCastException.
        switch (i) {
            case 0:
                SecStereoPhotoNodeBase.callSetGyroHistoryInfo(secStereoPhotoNodeBase, (long[]) obj);
                return;
            case 1:
                SecStereoPhotoNodeBase.callSetSubInfo(secStereoPhotoNodeBase, (byte[]) obj);
                return;
            default:
                SecStereoPhotoNodeBase.callSetHdrCropRegion(secStereoPhotoNodeBase, (Rect) obj);
                return;
        }
    }
}
