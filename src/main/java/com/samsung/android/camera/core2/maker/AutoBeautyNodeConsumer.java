/*
 * Acts as a Consumer that hands an accepted scan node, with the stored maker, to one of two static
 * dispatch methods of AutoBeautyPhotoMaker.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;
import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;

import java.util.function.Consumer;

/** Passes a scan node to the auto beauty maker; classId selects the node kind. */
public final class AutoBeautyNodeConsumer implements Consumer {
    public final int classId;
    public final AutoBeautyPhotoMaker maker;

    public AutoBeautyNodeConsumer(AutoBeautyPhotoMaker autoBeautyPhotoMaker, int i) {
        this.classId = i;
        this.maker = autoBeautyPhotoMaker;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                AutoBeautyPhotoMaker.dispatchSmartScanPreviewEnable(this.maker, (SmartScanNodeBase) obj);
                break;
            // Every classId except 0 reaches this branch, so the accepted object must be a
            // SaivQRCodeNode here. Any other type throws ClassCastException.
            default:
                AutoBeautyPhotoMaker.dispatchQRCodePreviewEnable(this.maker, (SaivQRCodeNode) obj);
                break;
        }
    }
}
