/*
 * Human segmentation node, version 2, shaped like v1 except for its node id and its tag. The
 * constructor hands the init parameters and callback to the base class. The raw, JPEG and HEIC
 * picture hooks each return their input buffer untouched.
 */
package com.samsung.android.camera.core2.node.humanSegmentation.samsung.v2;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.humanSegmentation.HumanSegmentationNodeBase;
import com.samsung.android.camera.core2.node.humanSegmentation.samsung.SecHumanSegmentationNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SecHumanSegmentationNode extends SecHumanSegmentationNodeBase {

    /**
     * Kept as a plain string and wrapped in a CLog.Tag per construction, so each instance holds
     * its own tag object.
     */
    private static final String SEC_HUMAN_SEGMENTATION_V2_TAG = "V2/SecHumanSegmentationNode";

    public SecHumanSegmentationNode(HumanSegmentationNodeBase.HumanSegmentationInitParam initParam,
            HumanSegmentationNodeBase.HumanSegmentationNodeCallback nodeCallback) {
        // The v2 node id is what tells this node apart from the v1 node when both are built from
        // the same init parameters.
        super(NodeId.NODE_SEC_V2_HUMAN_SEGMENTATION, new CLog.Tag(SEC_HUMAN_SEGMENTATION_V2_TAG), initParam,
                nodeCallback);
    }

    /**
     * The raw, JPEG and HEIC hooks return the received buffer itself, not a copy, and never read
     * the extra bundle.
     */
    @Override
    public ImageBuffer processPictureRaw(ImageBuffer inputImage,
            ExtraBundle extraBundle) {
        return inputImage;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer inputImage,
            ExtraBundle extraBundle) {
        return inputImage;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer inputImage,
            ExtraBundle extraBundle) {
        return inputImage;
    }
}
