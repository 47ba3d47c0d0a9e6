/*
 * Supplies a local tone-mapping node under the dummy node id whose four format handlers each
 * return their input buffer unchanged. The constructor requests non-sequential handling from the
 * base. Because LocaltmNodeBase limits supported camera types to the main camera, this node
 * inherits that restriction.
 */
package com.samsung.android.camera.core2.node.localtm;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class LocaltmDummyNode extends LocaltmNodeBase {
    private static final String LOCAL_TM_DUMMY_TAG = "LocaltmDummyNode";

    @SuppressLint("WrongConstant")
    public LocaltmDummyNode() {
        // The third argument false is the needSequential flag passed through to Node.
        super(NodeId.NODE_DUMMY, LOCAL_TM_DUMMY_TAG, false);
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }
}
