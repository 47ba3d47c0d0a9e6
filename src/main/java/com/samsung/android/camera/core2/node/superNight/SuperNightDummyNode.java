/*
 * A placeholder super-night node: it registers under the dummy node id as a non-multi-frame node
 * with no callback. Each of its four picture handlers returns the input buffer unchanged, so
 * frames pass through untouched.
 */
package com.samsung.android.camera.core2.node.superNight;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SuperNightDummyNode extends SuperNightNodeBase {
    private static final String SUPER_NIGHT_DUMMY_TAG = "SuperNightDummyNode";

    @SuppressLint("WrongConstant")
    public SuperNightDummyNode() {
        // The false argument is isMultiFrameNode, and the null is the nullable
        // MultiFrameNodeCallback. ArcSuperNightNode passes true and a real callback instead.
        super(NodeId.NODE_DUMMY, SUPER_NIGHT_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle captureBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle captureBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle captureBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle captureBundle) {
        return buffer;
    }
}
