/*
 * Routes a stereo value taken from encode's extras to the matching SecImageCodecNode static
 * helper. Mode 0 treats the value as a StereoMainCameraView, and every other mode treats it as a
 * StereoDeviceType. The mode is fixed at construction, so passing a value of the other enum type
 * throws ClassCastException.
 */
package com.samsung.android.camera.core2.node.imageCodec.samsung.v2;

import com.samsung.android.camera.core2.util.ExtraBundle;

import java.util.function.Consumer;

public final class StereoConfigConsumer implements Consumer {
    public final int mode;
    public final SecImageCodecNode node;

    public StereoConfigConsumer(SecImageCodecNode secImageCodecNode, int mode) {
        this.mode = mode;
        this.node = secImageCodecNode;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        SecImageCodecNode secImageCodecNode = this.node;
        switch (i) {
            case 0:
                ExtraBundle.StereoMainCameraView stereoMainCameraView = (ExtraBundle.StereoMainCameraView) obj;
                SecImageCodecNode.setStereoMainCameraView(secImageCodecNode, stereoMainCameraView);
                return;
            // Covers mode 1, which encode uses for STEREO_DEVICE_TYPE, and any other nonzero mode.
            default:
                ExtraBundle.StereoDeviceType stereoDeviceType = (ExtraBundle.StereoDeviceType) obj;
                SecImageCodecNode.setStereoDeviceType(secImageCodecNode, stereoDeviceType);
                return;
        }
    }
}
