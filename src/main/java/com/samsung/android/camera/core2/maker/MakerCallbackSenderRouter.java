/*
 * Forwards a capture-result event to one of thirty static MakerCallbackManager routines. Each
 * routine receives the bound manager plus the device, timestamp, capture result and extra argument
 * array that sendCallback received. The selector, fixed at construction, picks the routine, so
 * callers can hold many CallbackSender values that share one manager yet follow different delivery
 * paths. MakerCallbackSenderRouterAlt implements the same interface with its own table, and both
 * keep only the manager and the selector as state.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Both fields are final and public, so any holder of an instance can read which manager and
 * selector it uses, but neither can be reassigned after construction.
 */
public final class MakerCallbackSenderRouter implements MakerCallbackManager.CallbackSender {
    /**
     * Passed as the first argument to every routine, which lets the static routines work on this
     * particular manager instance.
     */
    public final MakerCallbackManager manager;
    public final int selector;

    /**
     * The manager is stored as given. A null manager is not rejected here and is handed on to
     * whichever routine the selector picks.
     */
    public MakerCallbackSenderRouter(MakerCallbackManager manager, int selector) {
        this.selector = selector;
        this.manager = manager;
    }

    @Override
    public final void sendCallback(CamDevice camDevice, Long timestamp, CaptureResult captureResult, Object[] array) {
        // Selectors 0 to 28 select a specific routine, and any other value, such as -5 or 100,
        // reaches dispatchManagerCallback8. For example, selector 13 calls deliverArrayResult126,
        // and selector 29 lands on the default.
        switch (this.selector) {
            case 0:
                MakerCallbackManager.dispatchManagerCallback35(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 1:
                MakerCallbackManager.dispatchManagerCallback22(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 2:
                MakerCallbackManager.sendCallbackFromManager70(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 3:
                MakerCallbackManager.dispatchManagerCallback24(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 4:
                MakerCallbackManager.dispatchManagerCallback23(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 5:
                MakerCallbackManager.sendCallbackFromManager112(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 6:
                MakerCallbackManager.sendCallbackFromManager114(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 7:
                MakerCallbackManager.dispatchManagerCallback31(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 8:
                MakerCallbackManager.sendCallbackFromManager118(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 9:
                MakerCallbackManager.dispatchManagerCallback12(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 10:
                MakerCallbackManager.dispatchManagerCallback19(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 11:
                MakerCallbackManager.dispatchManagerCallback16(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 12:
                MakerCallbackManager.dispatchManagerCallback4(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 13:
                MakerCallbackManager.deliverArrayResult126(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 14:
                MakerCallbackManager.deliverArrayResult72(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 15:
                MakerCallbackManager.dispatchManagerCallback25(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 16:
                MakerCallbackManager.dispatchManagerCallback2(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 17:
                MakerCallbackManager.dispatchManagerCallback5(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 18:
                MakerCallbackManager.dispatchManagerCallback9(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 19:
                MakerCallbackManager.dispatchManagerCallback34(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 20:
                MakerCallbackManager.sendCallbackFromManager138(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 21:
                MakerCallbackManager.dispatchManagerCallback7(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 22:
                MakerCallbackManager.dispatchManagerCallback32(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 23:
                MakerCallbackManager.dispatchManagerCallback27(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 24:
                MakerCallbackManager.dispatchManagerCallback14(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 25:
                MakerCallbackManager.sendCallbackFromManager146(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 26:
                MakerCallbackManager.sendCallbackFromManager74(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 27:
                MakerCallbackManager.sendCallbackFromManager148(this.manager, camDevice, timestamp, captureResult, array);
                return;
            case 28:
                MakerCallbackManager.dispatchManagerCallback11(this.manager, camDevice, timestamp, captureResult, array);
                return;
            // Reached by selector 29 and by every value outside 0 to 28. Adding a case numbered 29
            // would reroute callers that pass 29.
            default:
                MakerCallbackManager.dispatchManagerCallback8(this.manager, camDevice, timestamp, captureResult, array);
                return;
        }
    }
}
