/*
 * Forwards a node object to one of two BeautyPhotoMaker configuration routines, chosen by a case
 * id fixed at construction, so one class can act as either node consumer.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;
import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;

import java.util.function.Consumer;

public final class BeautyPhotoMakerConsumer implements Consumer {
    public final int caseId;
    public final BeautyPhotoMaker maker;

    public BeautyPhotoMakerConsumer(BeautyPhotoMaker maker, int caseId) {
        this.caseId = caseId;
        this.maker = maker;
    }

    @Override
    public final void accept(Object obj) {
        // Case 0 expects a SaivQRCodeNode. Every other id, negatives included, casts to
        // SmartScanNodeBase, so a mismatched node throws ClassCastException.
        switch (caseId) {
            case 0:
                BeautyPhotoMaker.configureQrCodeNode(maker, (SaivQRCodeNode) obj);
                return;
            default:
                BeautyPhotoMaker.configureSmartScanNode(maker, (SmartScanNodeBase) obj);
        }
    }
}
