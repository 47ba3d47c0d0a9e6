/*
 * An abstract layer between FoodNodeBase and the saliency implementations. Its only members are a
 * constructor and four picture overrides that return their input buffer. createFoodRegion and
 * getRegionShape stay abstract for concrete nodes to define.
 */
package com.samsung.android.camera.core2.node.food.saliencyFood;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.food.FoodNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class SaliencyFoodNodeBase extends FoodNodeBase {
    /**
     * Forwards the node id, identifier and background-preview flag unchanged.
     */
    public SaliencyFoodNodeBase(@NonNull NodeId nodeId, @NonNull String nodeIdentifier,
            boolean canProcessBackgroundPreview) {
        super(nodeId, nodeIdentifier, canProcessBackgroundPreview);
    }

    /**
     * This and the three overrides below return the given buffer itself, without copying or
     * inspecting it.
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer heicBuffer,
            @NonNull ExtraBundle extraBundle) {
        return heicBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer jpegBuffer,
            @NonNull ExtraBundle extraBundle) {
        return jpegBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer rawBuffer,
            @NonNull ExtraBundle extraBundle) {
        return rawBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer yuvBuffer,
            @NonNull ExtraBundle extraBundle) {
        return yuvBuffer;
    }
}
