/*
 * Maps an input to one value chosen by the mode fixed at construction: a configuration's
 * multi-frame chain key, a node's class, or a class's simple name.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;

import java.util.function.Function;

/* Function whose conversion is chosen by mode */
public final class SwitchFunction implements Function {
    public final int mode;

    /**
     * @param mode selects the branch of apply
     */
    public SwitchFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object o) {
        // The input must match the type the mode expects, or the cast throws ClassCastException.
        // Any mode other than 0 or 1 treats the input as a Class.
        switch (mode) {
            case 0:
                return ((NodeChainConfiguration) o).getMultiFrameNodeChainKey();
            case 1:
                return ((Node) o).getClass();
            default:
                return ((Class) o).getSimpleName();
        }
    }
}
