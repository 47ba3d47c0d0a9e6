/*
 * Adapts a plain Consumer to four QR-code-node handlers on AiHighResPhotoMaker, picking one by the
 * selector given at construction and passing along the stored target object.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;

import java.util.function.Consumer;

public final class AiHighResQRCodeConsumer implements Consumer {
    public final int selector;
    public final Object target;

    public AiHighResQRCodeConsumer(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override
    public final void accept(Object result) {
        int selector = this.selector;
        Object target = this.target;
        // The cast runs before the switch, so a value that is not a SaivQRCodeNode throws
        // ClassCastException whatever the selector, while null passes the cast. Selectors outside
        // 0 to 2 all reach the last handler.
        SaivQRCodeNode qrCodeNode = (SaivQRCodeNode) result;
        switch (selector) {
            case 0:
                AiHighResPhotoMaker.applyToQrCodeNode0(target, qrCodeNode);
                return;
            case 1:
                AiHighResPhotoMaker.applyToQrCodeNode1(target, qrCodeNode);
                return;
            case 2:
                AiHighResPhotoMaker.applyToQrCodeNode2(target, qrCodeNode);
                return;
            default:
                AiHighResPhotoMaker.applyToQrCodeNode3(target, qrCodeNode);
                return;
        }
    }
}
