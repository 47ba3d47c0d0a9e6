/*
 * A pass-through ProRGB conversion node. Each of its four picture handlers (HEIC, JPEG, RAW and
 * YUV) returns the incoming buffer unchanged and ignores the extra bundle, so placing it in the
 * pipeline leaves picture data as it was. It registers under the dummy node id with its own log
 * tag.
 */
package com.samsung.android.camera.core2.node.proRgbConversion;

import com.samsung.android.camera.core2.util.CLog;
import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ProRgbConversionDummyNode extends ProRgbConversionNodeBase {
    private static final String PRO_RGB_CONVERSION_DUMMY_TAG = "ProRgbConversionDummyNode";

    @SuppressLint("WrongConstant")
    public ProRgbConversionDummyNode() {
        // The trailing false goes straight to the base constructor; this node keeps no state of
        // its own to set up.
        super(NodeId.NODE_DUMMY.getId(), new CLog.Tag(PRO_RGB_CONVERSION_DUMMY_TAG), false);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer ib, @NonNull ExtraBundle eb) {
        return ib;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer ib, @NonNull ExtraBundle eb) {
        return ib;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer ib, @NonNull ExtraBundle eb) {
        return ib;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer ib, @NonNull ExtraBundle eb) {
        return ib;
    }
}
