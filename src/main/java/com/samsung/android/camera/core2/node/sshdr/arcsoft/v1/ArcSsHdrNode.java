/*
 * Defines a multi-frame node that registers under NodeId.NODE_ARC_V1_SSHDR with its own log tag.
 * Its native init command sends only the lens facing. Its HEIC, JPEG and RAW picture paths hand
 * back the input buffer untouched.
 */
package com.samsung.android.camera.core2.node.sshdr.arcsoft.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.sshdr.arcsoft.ArcSsHdrNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ArcSsHdrNode extends ArcSsHdrNodeBase {
    /**
     * Passed to the base constructor as this node's log tag.
     */
    private static final String ARC_SS_HDR_V1_TAG = "V1/ArcSsHdrNode";

    public ArcSsHdrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_SSHDR, ARC_SS_HDR_V1_TAG, initParam, callback);
    }

    @Override
    public void nativeCallCommandInit() {
        // The init command's only argument is mLensFacing, which is read from the base class when
        // the call is made.
        nativeCall(NATIVE_COMMAND_INIT,
                mLensFacing);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        // Returns the same buffer object it was given, so HEIC pictures pass through this node
        // unmodified.
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }
}
