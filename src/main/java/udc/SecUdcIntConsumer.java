package udc;

import com.samsung.android.camera.core2.node.udc.samsung.v1.SecUdcNode;

import java.util.function.Consumer;

/**
 * Forwards an Integer to SecUdcNode: kind 0 (the capture's flip mode) to setFlipMode, any other kind
 * (the reference EV) to setReferenceEv. A non-Integer argument throws ClassCastException.
 */
public final class SecUdcIntConsumer implements Consumer {
    public final int kind;
    public final SecUdcNode node;

    public SecUdcIntConsumer(SecUdcNode node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final void accept(Object argument) {
        int kind = this.kind;
        SecUdcNode node = this.node;
        Integer arg = (Integer) argument;
        switch (kind) {
            case 0:
                SecUdcNode.setFlipMode(node, arg);
                return;
            default:
                SecUdcNode.setReferenceEv(node, arg);
                return;
        }
    }
}
