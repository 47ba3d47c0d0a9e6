/*
 * Abstract base for content-detector nodes on Node. It gives pass-through defaults for every
 * picture format and an empty reconfigure hook. It also pins the supported camera set to the main
 * camera, so subclasses only override the formats and settings they handle.
 */
package com.samsung.android.camera.core2.node.contentsDetector;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public abstract class ContDetectorNodeBase extends Node {

    /**
     * An empty marker interface of its own, separate from node.NodeCallback and declaring no
     * methods.
     */
    public interface NodeCallback {
    }

    public ContDetectorNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean isValid) {
        super(nodeId, tag, isValid);
    }

    /**
     * No-op here; SecContDetectorNode overrides it to swap its fallback capability.
     */
    public void reconfigure(CamCapability camCapability) {

    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public void setSupportedCamType(int camType) {
        // The camType argument is ignored: the set is emptied and refilled with MAIN_CAM alone,
        // whatever value is passed.
        mSupportedCamType.clear();
        // Content Detector supports only main cameras.
        mSupportedCamType.add(ImageInfo.CameraUsage.MAIN_CAM);
    }
}
