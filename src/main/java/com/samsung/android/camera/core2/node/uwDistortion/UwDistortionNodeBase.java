/*
 * Defines the shared base for ultra-wide distortion nodes. Each picture format passes through
 * unchanged by default, and reconfigure does nothing, so subclasses override only the formats and
 * updates they handle. UwDistortionParam bundles the picture size, stride and zoom ratio that a
 * native processing call takes as one argument.
 */
package com.samsung.android.camera.core2.node.uwDistortion;

import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.StrideInfo;

/**
 * Base Node for Ultra Wide Distortion
 */
public abstract class UwDistortionNodeBase extends Node {

    /**
     * nodeId, tag and the initial active flag are passed straight to Node.
     */
    public UwDistortionNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean isActive) {
        super(nodeId, tag, isActive);
    }

    /**
     * Default pass-through: the same buffer object comes back, with no copy made and nothing added
     * to the bundle.
     */
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    /**
     * update when reconfiguration
     *
     * @param capability current capability
     */
    public void reconfigure(@NonNull CamCapability capability) {
    }

    /**
     * Holds the values for one distortion call. The empty constructor leaves pictureSize and
     * strideInfo null and zoomRatio at 0.
     */
    public static class UwDistortionParam {
        public Size pictureSize;
        public StrideInfo strideInfo;
        public float zoomRatio;

        public UwDistortionParam() {
        }

        public UwDistortionParam(Size size, StrideInfo strideInfo, float zoomRatio) {
            this.pictureSize = size;
            this.strideInfo = strideInfo;
            this.zoomRatio = zoomRatio;
        }
    }
}
