/*
 * Placeholder UDC node that restores nothing. It registers under the dummy node id, builds no
 * extra capture info, and returns HEIC, JPEG and RAW pictures as the same buffer it was given.
 */
package com.samsung.android.camera.core2.node.udc.samsung;

import com.samsung.android.camera.core2.util.CLog;
import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public class SecUdcDummyNode extends SecUdcNodeBase {
    private static final String SEC_UDC_DUMMY_TAG = "SecUdcDummyNode";


    @SuppressLint("WrongConstant")
    public SecUdcDummyNode() {
        // Unlike SecUdcNode, this passes the numeric id and a CLog.Tag, with false for capture
        // engine buffers and no callback.
        super(NodeId.NODE_DUMMY.getId(), new CLog.Tag(SEC_UDC_DUMMY_TAG), false);
    }

    /** The dummy node restores nothing, so no frame's capture info is built. */
    @Override
    public ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        return null;
    }

    /**
     * processPictureYuv is not overridden, so the parent's version applies to this node.
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }
}
