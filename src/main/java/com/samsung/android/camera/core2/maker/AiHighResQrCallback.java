/*
 * Adapts a Boolean captured at construction into a Consumer of SaivQRCodeNode objects. Each
 * accepted node goes, with that Boolean, to one of two static initializeQrNode handlers of
 * AiHighResPhotoMaker, chosen by the mode fixed in the constructor.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;

import java.util.function.Consumer;

public final class AiHighResQrCallback implements Consumer {
    public final Boolean param1;

    public final int mode;

    public AiHighResQrCallback(int mode, Boolean param1) {
        this.mode = mode;
        this.param1 = param1;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        SaivQRCodeNode node = (SaivQRCodeNode) value;
        switch (mode) {
            case 0:
                AiHighResPhotoMaker.lambda$initializeQrNode$2(this.param1, node);
                return;
            // Every mode other than 0 lands here, including negative or unexpected values.
            default:
                AiHighResPhotoMaker.lambda$initializeQrNode$1(this.param1, node);
                return;
        }
    }
}
