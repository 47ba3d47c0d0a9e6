/*
 * The v2 concrete smart-scan node. It fixes the node id to NODE_SRCB_V2_SMART_SCAN and the tag to
 * "V2/SrcbSmartScanNode", and passes the preview size and callback through. Preview scanning,
 * corner handling and the native lifecycle all come from SrcbSmartScanNodeBase. Its four picture
 * overrides return their input unchanged, just like the inherited versions.
 */
package com.samsung.android.camera.core2.node.smartScan.samsung.v2;

import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.smartScan.samsung.SrcbSmartScanNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SrcbSmartScanNode
    extends SrcbSmartScanNodeBase {

    private static final String SRIB_SMART_SCAN_V2_TAG = "V2/SrcbSmartScanNode";

    public SrcbSmartScanNode(@NonNull final Size previewSize,
                             @NonNull final SmartScanNodeCallback callback) {
        // The preview size becomes the base's input size, and main preview image processing is
        // always turned on.
        super(NodeId.NODE_SRCB_V2_SMART_SCAN, SRIB_SMART_SCAN_V2_TAG, previewSize, callback);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer resultHeic, @NonNull ExtraBundle extraBundle) {
        return resultHeic;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer resultJpeg, @NonNull ExtraBundle extraBundle) {
        return resultJpeg;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer resultRaw, @NonNull ExtraBundle extraBundle) {
        return resultRaw;

    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer resultYuv, @NonNull ExtraBundle extraBundle) {
        return resultYuv;
    }
}
