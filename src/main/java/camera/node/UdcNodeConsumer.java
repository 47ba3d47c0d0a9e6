package camera.node;

import com.samsung.android.camera.core2.node.udc.samsung.v2.SecUdcNode;

import java.util.function.Consumer;

/**
 * Sends an Integer to node l when kind is 0, and to k for any other kind.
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
                SecUdcNode.l(secUdcNode, num);
                return;
            default:
                SecUdcNode.k(secUdcNode, num);
                return;
        }
    }
}
