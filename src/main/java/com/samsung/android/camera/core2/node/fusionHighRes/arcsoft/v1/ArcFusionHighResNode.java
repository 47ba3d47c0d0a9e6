/*
 * Version-one fusion high-res node that registers under its own node id and tag and hands the
 * multi-frame init parameters and callback to its parent. The HEIC, JPEG and RAW entry points
 * return their input unchanged. YUV is not overridden here, so YUV frames get whatever processing
 * the parent class provides.
 */
package com.samsung.android.camera.core2.node.fusionHighRes.arcsoft.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.fusionHighRes.arcsoft.ArcFusionHighResNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ArcFusionHighResNode extends ArcFusionHighResNodeBase {
    private static final String ARC_FUSION_HIGH_RES_V1_TAG = "V1/ArcFusionHighResNode";

    public ArcFusionHighResNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
            MultiFrameNodeBase.MultiFrameNodeCallback nodeCallback) {
        // The init parameters go to the parent as given, and this class keeps no copy of them.
        super(NodeId.NODE_ARC_V1_FUSION_HIGH_RES, ARC_FUSION_HIGH_RES_V1_TAG, initParam, nodeCallback);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        return inOut;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        return inOut;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer inOut, @NonNull ExtraBundle eInOut) {
        return inOut;
    }
}
