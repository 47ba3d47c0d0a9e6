/*
 * Fills the social image enhancement node slot with a node that changes nothing: the YUV, RAW,
 * JPEG and HEIC picture hooks each return the buffer they receive, and the node registers under
 * the dummy node id with its own log tag.
 */
package com.samsung.android.camera.core2.node.socialImgEnhance;

import com.samsung.android.camera.core2.util.CLog;
import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SIEDummyNode extends SIENodeBase {
    private static final String SIE_DUMMY_TAG = "SIEDummyNode";

    @SuppressLint("WrongConstant")
    public SIEDummyNode() {
        super(NodeId.NODE_DUMMY.getId(), new CLog.Tag(SIE_DUMMY_TAG), false);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        // Returns the same buffer object, leaving both the image and the bundle untouched.
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }
}
