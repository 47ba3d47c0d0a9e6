/*
 * Passes an Integer to a UDC node, choosing the call by index: index 0 applies it as a value, and
 * any other index applies it as a flip mode.
 */
package udc;

import com.samsung.android.camera.core2.node.udc.samsung.v2.SecUdcNode;

import java.util.function.Consumer;

public final class UdcNodeConsumer
implements Consumer {
    public final int index;
    public final SecUdcNode node;

    public UdcNodeConsumer(SecUdcNode secUdcNode, int index) {
        this.index = index;
        this.node = secUdcNode;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.index;
        SecUdcNode secUdcNode = this.node;
        // The input must be an Integer; any other type throws ClassCastException.
        Integer value = (Integer)object;
        switch (kind) {
            default: {
                SecUdcNode.applyFlipMode(secUdcNode, value);
                break;
            }
            case 0: {
                SecUdcNode.applyValue(secUdcNode, value);
                return;
            }
        }
    }
}
