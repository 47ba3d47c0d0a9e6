/*
 * Captures one smart-scan result and the CamDevice at construction, then hands them to each
 * SmartScanEventCallback given to accept through the notifySmartScanResult method of the maker the
 * selector picks.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;

import java.util.function.Consumer;

public final class SmartScanDispatcher implements Consumer {
    public final int selector;

    public final boolean flag;

    public final float[] values;

    public final CamDevice device;

    public SmartScanDispatcher(boolean z, float[] fArr, CamDevice camDevice, int i) {
        this.selector = i;
        this.flag = z;
        this.values = fArr;
        this.device = camDevice;
    }

    @Override
    public final void accept(Object obj) {
        // Selector 0 uses AutoBeautyPhotoMaker and every other value BeautyPhotoMaker. The array
        // field holds the caller's reference, so changes made to that array after construction
        // appear in later calls.
        switch (this.selector) {
            case 0:
                AutoBeautyPhotoMaker.notifySmartScanResult(this.flag, this.values, this.device, (SmartScanEventCallback) obj);
                return;
            default:
                BeautyPhotoMaker.notifySmartScanResult(this.flag, this.values, this.device, (SmartScanEventCallback) obj);
                return;
        }
    }
}
