/*
 * Routes each value given to accept to one of three static SecHexadecaSrNode handlers for the
 * stored node, picked by an action code fixed at construction.
 */
package com.samsung.android.camera.core2.node.hexadecaSr.samsung.v1;

import java.util.function.Consumer;

public final class HexadecaSrDispatchConsumer implements Consumer {
    public final int action;
    public final SecHexadecaSrNode node;

    public HexadecaSrDispatchConsumer(SecHexadecaSrNode secHexadecaSrNode, int i) {
        this.action = i;
        this.node = secHexadecaSrNode;
    }

    @Override
    public final void accept(Object obj) {
        // Action 0 casts to byte[], 1 to double[], and any other code to Integer, so a value of
        // the wrong type throws ClassCastException here.
        switch (this.action) {
            case 0:
                SecHexadecaSrNode.applySpatialFrequencyResponseData(this.node, (byte[]) obj);
                return;
            case 1:
                SecHexadecaSrNode.applyGlobalToneMap(this.node, (double[]) obj);
                return;
            default:
                SecHexadecaSrNode.applyFlipMode(this.node, (Integer) obj);
                return;
        }
    }
}
