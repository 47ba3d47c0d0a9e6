/*
 * Works as a factory that builds a CallbackForwarder from a name string, a MakerCallback and a
 * Handler. It delegates to one of thirty static creator methods on MakerCallbackManager, chosen by
 * the selector fixed at construction. The router keeps no reference to the forwarder it returns,
 * so each new forwarder belongs to the caller.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerCallbackType.CallbackForwarderFactory;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;

public final class CallbackForwarderFactoryRouter implements MakerCallbackManager.CallbackForwarderFactory {
    /**
     * This is the only state, and it is final, so a given router instance always builds forwarders
     * through the same creator. One instance can be shared by several callers.
     */
    public final int selector;

    public CallbackForwarderFactoryRouter(int selector) {
        this.selector = selector;
    }

    @Override
    public final CallbackForwarder newInstance(String str, MakerCallback makerCallback, Handler handler) {
        switch (this.selector) {
            case 0:
                return MakerCallbackManager.newCallbackForwarder31(str, makerCallback, handler);
            case 1:
                return MakerCallbackManager.newCallbackForwarder26(str, makerCallback, handler);
            case 2:
                return MakerCallbackManager.createForwarder50(str, makerCallback, handler);
            case 3:
                return MakerCallbackManager.createForwarderC(str, makerCallback, handler);
            case 4:
                return MakerCallbackManager.newCallbackForwarder29(str, makerCallback, handler);
            case 5:
                return MakerCallbackManager.newCallbackForwarder2(str, makerCallback, handler);
            case 6:
                return MakerCallbackManager.newCallbackForwarder10(str, makerCallback, handler);
            case 7:
                return MakerCallbackManager.createForwarderF(str, makerCallback, handler);
            case 8:
                return MakerCallbackManager.newCallbackForwarder21(str, makerCallback, handler);
            case 9:
                return MakerCallbackManager.newCallbackForwarder15(str, makerCallback, handler);
            case 10:
                return MakerCallbackManager.newCallbackForwarder38(str, makerCallback, handler);
            case 11:
                return MakerCallbackManager.newCallbackForwarder11(str, makerCallback, handler);
            case 12:
                return MakerCallbackManager.newCallbackForwarder34(str, makerCallback, handler);
            case 13:
                return MakerCallbackManager.newCallbackForwarder13(str, makerCallback, handler);
            case 14:
                return MakerCallbackManager.newCallbackForwarder33(str, makerCallback, handler);
            case 15:
                return MakerCallbackManager.newCallbackForwarder19(str, makerCallback, handler);
            case 16:
                return MakerCallbackManager.createForwarderG(str, makerCallback, handler);
            case 17:
                return MakerCallbackManager.newCallbackForwarder14(str, makerCallback, handler);
            case 18:
                return MakerCallbackManager.createForwarder65(str, makerCallback, handler);
            case 19:
                return MakerCallbackManager.newCallbackForwarder3(str, makerCallback, handler);
            case 20:
                return MakerCallbackManager.newCallbackForwarder39(str, makerCallback, handler);
            case 21:
                return MakerCallbackManager.createForwarder7(str, makerCallback, handler);
            case 22:
                return MakerCallbackManager.createForwarder8(str, makerCallback, handler);
            case 23:
                return MakerCallbackManager.createForwarderI(str, makerCallback, handler);
            case 24:
                return MakerCallbackManager.createActionShotResultForwarder(str, makerCallback, handler);
            case 25:
                return MakerCallbackManager.createForwarderK(str, makerCallback, handler);
            case 26:
                return MakerCallbackManager.newCallbackForwarder8(str, makerCallback, handler);
            case 27:
                return MakerCallbackManager.createForwarder12(str, makerCallback, handler);
            case 28:
                return MakerCallbackManager.newCallbackForwarder1(str, makerCallback, handler);
            // No case names 29, so selector 29 and any value outside 0 to 28, such as -1 or 100,
            // end here. Giving 29 its own case would change what callers passing 29 receive.
            default:
                return MakerCallbackManager.newCallbackForwarder41(str, makerCallback, handler);
        }
    }
}
