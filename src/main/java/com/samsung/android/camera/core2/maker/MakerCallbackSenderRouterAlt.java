/*
 * Follows the same pattern as MakerCallbackSenderRouter but uses a separate table. sendCallback
 * passes the bound manager and its four per-call arguments to one of twenty-two static
 * MakerCallbackManager routines, picked by the selector given at construction.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.CamDevice;

/**
 * A selector value means something only together with this class. Selector 13 here calls
 * sendDofMultiInfoCallback, while selector 13 on MakerCallbackSenderRouter calls
 * deliverArrayResult126, so a value must be paired with the right router class.
 */
public final class MakerCallbackSenderRouterAlt implements MakerCallbackManager.CallbackSender {
    public final MakerCallbackManager manager;
    public final int selector;

    /**
     * The constructor takes the manager first but assigns the selector first. The order has no
     * effect, because nothing reads either field until sendCallback.
     */
    public MakerCallbackSenderRouterAlt(MakerCallbackManager manager, int selector) {
        this.selector = selector;
        this.manager = manager;
    }

    @Override
    public final void sendCallback(CamDevice camDevice, Long timestamp, CaptureResult captureResult, Object[] array) {
        switch (this.selector) {
            case 0:
                MakerCallbackManager.dispatchManagerCallback18(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 1:
                MakerCallbackManager.sendCallbackFromManager156(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 2:
                MakerCallbackManager.dispatchManagerCallback10(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 3:
                MakerCallbackManager.sendCallbackFromManager158(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 4:
                MakerCallbackManager.dispatchManagerCallback26(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 5:
                MakerCallbackManager.dispatchManagerCallback28(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 6:
                MakerCallbackManager.dispatchManagerCallback15(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 7:
                MakerCallbackManager.dispatchManagerCallback29(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 8:
                MakerCallbackManager.dispatchManagerCallback33(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 9:
                MakerCallbackManager.dispatchManagerCallback30(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 10:
                MakerCallbackManager.sendCallbackFromManager170(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 11:
                MakerCallbackManager.dispatchManagerCallback21(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 12:
                MakerCallbackManager.dispatchManagerCallback1(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 13:
                MakerCallbackManager.sendDofMultiInfoCallback(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 14:
                MakerCallbackManager.sendCallbackFromManager82(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 15:
                MakerCallbackManager.dispatchManagerCallback6(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 16:
                MakerCallbackManager.deliverArrayResult86(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 17:
                MakerCallbackManager.sendDynamicShotCaptureDurationCallback(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 18:
                MakerCallbackManager.dispatchManagerCallback17(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 19:
                MakerCallbackManager.dispatchManagerCallback20(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 20:
                MakerCallbackManager.dispatchManagerCallback3(this.manager, camDevice, timestamp, captureResult, array);
                return;
            default:
                MakerCallbackManager.dispatchManagerCallback13(this.manager, camDevice, timestamp, captureResult, array);
                return;
        }
    }
}
