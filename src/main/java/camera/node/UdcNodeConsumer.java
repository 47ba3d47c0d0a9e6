package camera.node;

import com.samsung.android.camera.core2.node.udc.samsung.v2.SecUdcNode;

import java.util.function.Consumer;

/**
 * Sends an Integer to the node: kind 0 (the capture's flip mode) to applyFlipMode, any other kind
 * (the reference EV) to applyReferenceEv.
 */
public final class UdcNodeConsumer implements Consumer {
    public final int kind;
    public final SecUdcNode node;

    public UdcNodeConsumer(SecUdcNode node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    /**
     * A non-Integer argument throws ClassCastException at the cast.
     */
    public final void accept(Object obj) {
        int i = this.kind;
        SecUdcNode secUdcNode = this.node;
        Integer num = (Integer) obj;
        switch (i) {
            case 0:
                SecUdcNode.applyFlipMode(secUdcNode, num);
                return;
            default:
                SecUdcNode.applyReferenceEv(secUdcNode, num);
                return;
        }
    }
}
