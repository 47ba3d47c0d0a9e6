/*
 * Wraps a target object and an integer mode as a Function over node chain keys. Mode 0 passes the
 * target and the key to the draft JPEG accessor's describe method, and any other mode treats the
 * target as a map from keys to chains.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import com.samsung.android.camera.core2.node.NodeChain;

import java.util.Map;
import java.util.function.Function;

public final class ChainLookupFunction implements Function {
    public final int mode;
    public final Object target;

    public ChainLookupFunction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        int currentMode = mode;
        Object source = target;
        switch (currentMode) {
            case 0:
                return PppNodeController.DraftJpegNodeChainAccessor.describeNodeChain(
                        (PppNodeController.DraftJpegNodeChainAccessor) source, (NodeChain.Key) value);
            default:
                // An absent key yields null, and a target that is not a Map fails with
                // ClassCastException.
                return (NodeChain) ((Map) source).get((NodeChain.Key) value);
        }
    }
}
