/*
 * Adapts one BeautyPhotoMaker to a Consumer. The caseIndex, fixed at construction, chooses which
 * static BeautyPhotoMaker method receives each accepted value together with that maker.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;
import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;

import java.util.function.Consumer;

public final class BeautyPhotoScanConsumer implements Consumer {
    public final int caseIndex;
    public final BeautyPhotoMaker maker;

    public BeautyPhotoScanConsumer(BeautyPhotoMaker maker, int caseIndex) {
        this.caseIndex=caseIndex;
        this.maker=maker;
    }

    @Override
    public final void accept(Object o) {
        int i = caseIndex;
        BeautyPhotoMaker beautyPhotoMaker = maker;
        // Case 0 casts the argument to SaivQRCodeNode and every other index casts it to
        // SmartScanNodeBase, so an argument of the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                BeautyPhotoMaker.enablePreviewDetection(beautyPhotoMaker, (SaivQRCodeNode) o);
                return;
            default:
                BeautyPhotoMaker.enablePreviewScan(beautyPhotoMaker, (SmartScanNodeBase) o);
                return;
        }
    }
}
