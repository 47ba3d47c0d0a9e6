/*
 * Creates a CallbackForwarder for a maker callback by delegating to one of several static
 * MakerCallbackManager creation methods, picked by an integer kind set once in the constructor.
 * The string, callback and handler given to newInstance are passed through unchanged, and the
 * chosen method's result is returned as is.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerCallbackType.CallbackForwarderFactory;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;

public final class MakerCallbackForwarderFactory implements MakerCallbackManager.CallbackForwarderFactory {
    /**
     * Values 0 to 5 map to the listed methods; all others use createForwarderH.
     */
    public final int kind;

    public MakerCallbackForwarderFactory(int i) {
        this.kind = i;
    }

    @Override
    public final CallbackForwarder newInstance(String str, MakerCallback makerCallback, Handler handler) {
        switch (this.kind) {
            case 0:
                return MakerCallbackManager.newCallbackForwarder23(str, makerCallback, handler);
            case 1:
                return MakerCallbackManager.newCallbackForwarder5(str, makerCallback, handler);
            case 2:
                return MakerCallbackManager.newCallbackForwarder12(str, makerCallback, handler);
            case 3:
                return MakerCallbackManager.createForwarderE(str, makerCallback, handler);
            case 4:
                return MakerCallbackManager.createCallbackForwarder(str, makerCallback, handler);
            case 5:
                return MakerCallbackManager.createAdaptiveLensModeInfoForwarder(str, makerCallback, handler);
            // Covers kind 6 and any out-of-range kind, negatives included.
            default:
                return MakerCallbackManager.createForwarderH(str, makerCallback, handler);
        }
    }
}
