/*
 * A shared base for face restoration nodes. It passes the node id, tag and reprocessing flag to
 * Node and makes every picture format a pass-through that returns its input buffer. It also leaves
 * reconfigure empty, so a subclass overrides only what it handles. Subclasses must supply
 * setDeviceOrientation, and they can report failures through FaceRestoNodeCallback.
 */
package com.samsung.android.camera.core2.node.faceRestoration;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class FaceRestoNodeBase extends Node {
    public FaceRestoNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean isReprocessingNeeded) {
        super(nodeId, tag, isReprocessingNeeded);
    }

    /**
     * Default ignores capability changes; nodes whose state depends on the camera must override
     * it.
     */
    public void reconfigure(@NonNull CamCapability camCapability) {
        // do nothing
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    /**
     * Every concrete node must accept orientation updates, even if it only ignores them.
     */
    public abstract void setDeviceOrientation(int orientation);


    /**
     * onError gets the capture's original ExtraBundle, so the receiver knows which capture failed.
     */
    public interface FaceRestoNodeCallback extends NodeCallback {
        public void onError(ExtraBundle originExtra);
    }
}
