/*
 * Wraps a fixed node and index as a Consumer, so each accepted value reaches one static
 * SecTetraSrNode handler chosen once at construction.
 */
package com.samsung.android.camera.core2.node.tetraSr.samsung.v1;

import java.util.function.Consumer;

// Forwards the consumed value to the SecTetraSrNode handler selected by index.
public final class SecTetraSrNodeDispatcher implements Consumer {
    public final int index;
    public final SecTetraSrNode node;

    public SecTetraSrNodeDispatcher(SecTetraSrNode node, int index) {
        this.index = index;
        this.node = node;
    }

    @Override
    public final void accept(Object o) {
        // Index 0 takes a double[] and 1 an Integer, while any other index falls to the byte[]
        // handler; a value of another type throws ClassCastException at the cast.
        switch (this.index) {
            case 0: {
                SecTetraSrNode.applyGlobalToneMap(this.node, (double[]) o);
                return;
            }
            case 1: {
                SecTetraSrNode.applyFlipMode(this.node, (Integer) o);
                return;
            }
            default: {
                SecTetraSrNode.applySpatialFrequencyResponseData(this.node, (byte[]) o);
                return;
            }
        }
    }
}
