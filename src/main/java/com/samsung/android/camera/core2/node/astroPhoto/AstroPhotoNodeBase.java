/*
 * Declares the control interface that astro photo nodes add to a multi-frame node: reconfiguring,
 * receiving the latest repeating capture result, computing an EV list for a capture duration, and
 * producing the combined photo. Each picture-format hook returns its input unchanged by default,
 * so a subclass overrides only the formats it consumes.
 */
package com.samsung.android.camera.core2.node.astroPhoto;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * AstroPhoto base class for providing node control interface
 */
public abstract class AstroPhotoNodeBase extends MultiFrameNodeBase {

    public AstroPhotoNodeBase(NodeId nodeId, String nodeTag, boolean isNative, MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, isNative, callback);
    }

    public abstract void reconfigure(MultiFrameInitParam param);
    public abstract void setLatestRepeatingCaptureResult(CaptureResult result);
    public abstract long[] getEVList(int duration);
    /**
     * The Arc implementation publishes its picture through an output port and returns null, so
     * callers should not rely on the return value.
     */
    public abstract ImageBuffer makeAstroPhoto();

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }
}
