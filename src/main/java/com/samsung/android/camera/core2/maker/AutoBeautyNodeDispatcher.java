/*
 * Adapts AutoBeautyPhotoMaker handlers to Consumer. A node passed in is handed, with the bound
 * maker, to either the smart-scan handler or the QR-code handler, depending on kind.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;
import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;

import java.util.function.Consumer;

public final class AutoBeautyNodeDispatcher implements Consumer {
    // Selects which node type is handled.
    public final int kind;
    public final AutoBeautyPhotoMaker maker;

    public AutoBeautyNodeDispatcher(AutoBeautyPhotoMaker $outer, int kind) {
        this.kind = kind;
        this.maker = $outer;
    }

    @Override
    public final void accept(Object value) {
        AutoBeautyPhotoMaker autoBeautyPhotoMaker = this.maker;
        // Kind 0 expects a SmartScanNodeBase and any other kind a SaivQRCodeNode. A node of the
        // other type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                AutoBeautyPhotoMaker.applySmartScan(autoBeautyPhotoMaker, (SmartScanNodeBase) value);
                return;
            default:
                AutoBeautyPhotoMaker.applyQRCode(autoBeautyPhotoMaker, (SaivQRCodeNode) value);
                return;
        }
    }
}
