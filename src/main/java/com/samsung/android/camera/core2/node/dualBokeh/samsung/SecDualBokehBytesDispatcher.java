/*
 * Lets one Consumer type feed byte arrays to either of two static handlers in
 * SecDualBokehNodeBase, picked by the kind fixed at construction.
 */
package com.samsung.android.camera.core2.node.dualBokeh.samsung;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Forwards a byte array together with the map to the node's static handlers.
 */
public final class SecDualBokehBytesDispatcher implements Consumer {

    public final int kind;

    public final Map map;

    public SecDualBokehBytesDispatcher(Map map, int i) {
        this.kind = i;
        this.map = map;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Map map = this.map;
        byte[] bArr = (byte[]) obj;
        // Kind 0 goes to handleBytesPrimary; every other value, negatives included, goes to
        // handleBytesSecondary, so kind 1 and kind 7 behave the same.
        switch (i) {
            case 0:
                SecDualBokehNodeBase.handleBytesPrimary(map, bArr);
                return;
            default:
                SecDualBokehNodeBase.handleBytesSecondary(map, bArr);
                return;
        }
    }
}
