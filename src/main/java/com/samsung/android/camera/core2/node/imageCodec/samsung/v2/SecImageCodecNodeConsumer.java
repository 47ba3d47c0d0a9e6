/*
 * Adapts SecImageCodecNode's stereo setters to a Consumer, with a fixed index choosing which
 * setter each accepted value goes to.
 */
package com.samsung.android.camera.core2.node.imageCodec.samsung.v2;

import com.samsung.android.camera.core2.util.ExtraBundle;

import java.util.function.Consumer;

public final class SecImageCodecNodeConsumer implements Consumer {
    public final int index;

    public final SecImageCodecNode node;

    public SecImageCodecNodeConsumer(SecImageCodecNode secImageCodecNode, int index) {
        this.index = index;
        this.node = secImageCodecNode;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Index 0 sets the main camera view; any other index, such as 1, sets the device type, and
        // a value of the wrong type makes the cast throw ClassCastException.
        switch (this.index) {
            case 0:
                SecImageCodecNode.setStereoMainCameraView(this.node, (ExtraBundle.StereoMainCameraView) obj);
                return;
            default:
                SecImageCodecNode.setStereoDeviceType(this.node, (ExtraBundle.StereoDeviceType) obj);
                return;
        }
    }
}
