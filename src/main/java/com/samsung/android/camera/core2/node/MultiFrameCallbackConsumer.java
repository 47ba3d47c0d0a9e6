/*
 * Holds one ExtraBundle from construction and hands it, together with each MultiFrameNodeCallback
 * it accepts, to a static MultiFrameNodeBase method. Kind 0 picks sendBundleToCallback, and any
 * other kind picks forwardBundleToCallback.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;

import java.util.function.Consumer;

public final class MultiFrameCallbackConsumer implements Consumer {
    public final int kind;
    /**
     * The field is final and reused on every call, so each callback accepted by one instance
     * receives the same bundle.
     */
    public final ExtraBundle bundle;

    public MultiFrameCallbackConsumer(int i, ExtraBundle extraBundle) {
        this.kind = i;
        this.bundle = extraBundle;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        ExtraBundle extraBundle = this.bundle;
        // An argument that is not a callback throws ClassCastException before either branch runs.
        MultiFrameNodeBase.MultiFrameNodeCallback multiFrameNodeCallback = (MultiFrameNodeBase.MultiFrameNodeCallback) obj;
        switch (i) {
            case 0:
                MultiFrameNodeBase.sendBundleToCallback(extraBundle, multiFrameNodeCallback);
                return;
            default:
                MultiFrameNodeBase.forwardBundleToCallback(extraBundle, multiFrameNodeCallback);
                return;
        }
    }
}
