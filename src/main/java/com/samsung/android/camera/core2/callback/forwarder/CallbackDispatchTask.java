/*
 * Wraps one of two deferred calls in a Runnable: a smart scan result for a forwarder's callback,
 * or a snapshot animation for a preview animation presenter. Each constructor fixes mode and fills
 * shared Object fields, and run() branches on mode and casts the fields back to that constructor's
 * types.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Bitmap;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerPresenter;

public final class CallbackDispatchTask implements Runnable {
    public final int mode;
    /**
     * Like device, which holds a CamDevice in type 0 and an animation type in type 1, this holds a
     * forwarder in type 0 and a presenter in type 1; the casts in run() depend on this pairing.
     */
    public final Object target;
    public final boolean flag;
    public final Object payload;
    public final Object device;

    // Type 0: forwards a smart scan result to the callback
    public CallbackDispatchTask(SmartScanEventCallbackForwarder target, boolean flag, float[] payload, CamDevice device) {
        this.mode = 0;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
        this.device = device;
    }

    // Type 1: runs a snapshot animation on the presenter
    public CallbackDispatchTask(PreviewAnimationLayerPresenter target, Bitmap payload, boolean flag, PreviewAnimationLayerManager.PreviewAnimationType device) {
        this.mode = 1;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
        this.device = device;
    }

    @Override
    public void run() {
        // Only the constructors set mode, to 0 or 1, so the else branch always handles type 1.
        if (mode == 0) {
            ((SmartScanEventCallback) ((SmartScanEventCallbackForwarder) target).callback).onSmartScanResult(flag, (float[]) payload, (CamDevice) device);
        } else {
            PreviewAnimationLayerPresenter.forwardSnapShotAnimationWithNormalize((PreviewAnimationLayerPresenter) target, (Bitmap) payload, flag, (PreviewAnimationLayerManager.PreviewAnimationType) device);
        }
    }
}
