/*
 * Delivers a smart-scan event, made of a flag, a float array and the CamDevice, to the
 * SmartScanEventCallback passed to accept. The fixed case id chooses the auto-beauty or beauty
 * photo maker dispatcher.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;

import java.util.function.Consumer;

public final class SmartScanConsumer implements Consumer {
    public final int caseId;
    public final boolean flag;
    public final float[] values;
    public final CamDevice device;

    public SmartScanConsumer(boolean flag, float[] values, CamDevice device, int caseId) {
        this.caseId = caseId;
        this.flag = flag;
        // Only the array reference is kept, so element changes made after construction are passed
        // on by later accept calls.
        this.values = values;
        this.device = device;
    }

    @Override
    public final void accept(Object obj) {
        // Id 0 selects AutoBeautyPhotoMaker, and every other id goes to BeautyPhotoMaker.
        switch (caseId) {
            case 0:
                AutoBeautyPhotoMaker.dispatchSmartScanEvent(flag, values, device, (SmartScanEventCallback) obj);
                return;
            default:
                BeautyPhotoMaker.dispatchSmartScanEvent(flag, values, device, (SmartScanEventCallback) obj);
        }
    }
}
