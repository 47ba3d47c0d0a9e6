/*
 * Binds one Node and dispatches each pair of arguments by kind. Kinds 0 to 3 treat the pair as
 * ImageInfo and ExtraBundle and call the matching prepareFirst method for YUV, JPEG, RAW or HEIC
 * on the node as a MultiFrameNodeBase. Any other kind treats the pair as an Integer and a
 * NativeCallback and registers them on the node's mNativeNode.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.function.BiConsumer;

public final class NodeDispatchBiConsumer implements BiConsumer {
    public final int kind;
    public final Node node;

    public NodeDispatchBiConsumer(Node node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        Node node = this.node;
        switch (i) {
            // Kinds 0 to 3 require the node to be a MultiFrameNodeBase, otherwise the cast throws
            // ClassCastException.
            case 0:
                ((MultiFrameNodeBase) node).prepareFirstYuvProcessPicture((ImageInfo) obj, (ExtraBundle) obj2);
                return;
            case 1:
                ((MultiFrameNodeBase) node).prepareFirstJpegProcessPicture((ImageInfo) obj, (ExtraBundle) obj2);
                return;
            case 2:
                ((MultiFrameNodeBase) node).prepareFirstRawProcessPicture((ImageInfo) obj, (ExtraBundle) obj2);
                return;
            case 3:
                ((MultiFrameNodeBase) node).prepareFirstHeicProcessPicture((ImageInfo) obj, (ExtraBundle) obj2);
                return;
            // This branch works on any Node because mNativeNode is reached through the Node type
            // itself.
            default:
                // Unboxing throws NullPointerException if obj is null.
                int intValue = ((Integer) obj).intValue();
                NativeNode.NativeCallback callback = (NativeNode.NativeCallback) obj2;
                node.mNativeNode.setNativeCallback(intValue, callback);
                return;
        }
    }
}
