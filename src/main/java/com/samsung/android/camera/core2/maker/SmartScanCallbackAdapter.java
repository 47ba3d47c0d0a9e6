/*
 * Forwards a SmartScanNode result, a flag and a float array, to either AutoBeautyPhotoMaker or
 * BeautyPhotoMaker through a stored AutoPhotoMaker reference.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;

public final class SmartScanCallbackAdapter implements SmartScanNodeBase.SmartScanNodeCallback {
    public final int selector;

    public final AutoPhotoMaker maker;

    public SmartScanCallbackAdapter(AutoPhotoMaker autoPhotoMaker, int i) {
        this.selector = i;
        this.maker = autoPhotoMaker;
    }

    @Override
    public final void onSmartScanResult(boolean z, float[] fArr) {
        int i = this.selector;
        AutoPhotoMaker autoPhotoMaker = this.maker;
        // Selector 0 picks AutoBeautyPhotoMaker and any other value BeautyPhotoMaker; the stored
        // maker must match or the cast throws ClassCastException.
        switch (i) {
            case 0:
                AutoBeautyPhotoMaker.notifySmartScanEvent((AutoBeautyPhotoMaker) autoPhotoMaker, z, fArr);
                return;
            default:
                BeautyPhotoMaker.notifySmartScanEvent((BeautyPhotoMaker) autoPhotoMaker, z, fArr);
                return;
        }
    }
}
