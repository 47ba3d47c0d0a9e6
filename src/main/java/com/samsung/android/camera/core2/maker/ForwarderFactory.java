/*
 * Implements the forwarder factory interface declared in MakerCallbackManager as a single class.
 * Its integer action code selects which of thirty static MakerCallbackManager creator methods
 * builds the CallbackForwarder. The instance holds no state but that code. newInstance therefore
 * only relays its name, MakerCallback and Handler arguments and returns the creator's result
 * unchanged.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerCallbackType.CallbackForwarderFactory;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;

public final class ForwarderFactory implements MakerCallbackManager.CallbackForwarderFactory {
    /**
     * Fixed per instance; 0 to 28 map to explicit creators, and any other value, negative
     * included, maps to createEventFinderForwarder.
     */
    public final int action;

    public ForwarderFactory(int i) {
        this.action = i;
    }

    @Override
    public final CallbackForwarder newInstance(String str, MakerCallback makerCallback, Handler handler) {
        switch (this.action) {
            case 0:
                return MakerCallbackManager.createCallbackForwarder(str, makerCallback, handler);
            case 1:
                return MakerCallbackManager.newCallbackForwarder17(str, makerCallback, handler);
            case 2:
                return MakerCallbackManager.newCallbackForwarder16(str, makerCallback, handler);
            case 3:
                return MakerCallbackManager.createForwarderJ(str, makerCallback, handler);
            case 4:
                return MakerCallbackManager.newCallbackForwarder7(str, makerCallback, handler);
            case 5:
                return MakerCallbackManager.newCallbackForwarder25(str, makerCallback, handler);
            case 6:
                return MakerCallbackManager.newCallbackForwarder36(str, makerCallback, handler);
            case 7:
                return MakerCallbackManager.newCallbackForwarder30(str, makerCallback, handler);
            case 8:
                return MakerCallbackManager.createForwarder3(str, makerCallback, handler);
            case 9:
                return MakerCallbackManager.newCallbackForwarder42(str, makerCallback, handler);
            case 10:
                return MakerCallbackManager.newCallbackForwarder28(str, makerCallback, handler);
            case 11:
                return MakerCallbackManager.newCallbackForwarder35(str, makerCallback, handler);
            case 12:
                return MakerCallbackManager.newCallbackForwarder4(str, makerCallback, handler);
            case 13:
                return MakerCallbackManager.createForwarderM(str, makerCallback, handler);
            case 14:
                return MakerCallbackManager.newCallbackForwarder18(str, makerCallback, handler);
            case 15:
                return MakerCallbackManager.buildCallbackForwarder(str, makerCallback, handler);
            case 16:
                return MakerCallbackManager.createForwarderL(str, makerCallback, handler);
            case 17:
                return MakerCallbackManager.createForwarder36(str, makerCallback, handler);
            case 18:
                return MakerCallbackManager.newCallbackForwarder6(str, makerCallback, handler);
            case 19:
                return MakerCallbackManager.createForwarderD(str, makerCallback, handler);
            case 20:
                return MakerCallbackManager.obtainCallbackForwarder(str, makerCallback, handler);
            case 21:
                return MakerCallbackManager.newCallbackForwarder9(str, makerCallback, handler);
            case 22:
                return MakerCallbackManager.newCallbackForwarder22(str, makerCallback, handler);
            case 23:
                return MakerCallbackManager.makeCallbackForwarder(str, makerCallback, handler);
            case 24:
                return MakerCallbackManager.newCallbackForwarder27(str, makerCallback, handler);
            case 25:
                return MakerCallbackManager.newCallbackForwarder37(str, makerCallback, handler);
            case 26:
                return MakerCallbackManager.newCallbackForwarder20(str, makerCallback, handler);
            case 27:
                return MakerCallbackManager.newCallbackForwarder40(str, makerCallback, handler);
            case 28:
                return MakerCallbackManager.createForwarderB(str, makerCallback, handler);
            // This branch absorbs every unlisted code. A new creator therefore needs its own case
            // before this one; otherwise its code would reach createEventFinderForwarder without
            // any error.
            default:
                return MakerCallbackManager.createEventFinderForwarder(str, makerCallback, handler);
        }
    }
}
