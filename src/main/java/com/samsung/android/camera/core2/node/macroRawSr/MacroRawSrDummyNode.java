/*
 * Acts as a macro raw super-resolution node that does no work: it registers under the dummy node
 * id with no bracket support and no callback, and each of its four picture methods hands back the
 * buffer it was given.
 */
package com.samsung.android.camera.core2.node.macroRawSr;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class MacroRawSrDummyNode extends MacroRawSrNodeBase {
    private static final String MACRO_RAW_SR_DUMMY_TAG = "MacroRawSrDummyNode";

    @SuppressLint("WrongConstant")
    public MacroRawSrDummyNode() {
        // False turns off AEB bracket support, and null leaves the node without a
        // MultiFrameNodeCallback, which the base constructor accepts as nullable.
        super(NodeId.NODE_DUMMY, MACRO_RAW_SR_DUMMY_TAG, false, null);
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extra) {
        // Returns the same buffer object rather than a copy, so the caller still holds the only
        // reference it had.
        return inputBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extra) {
        return inputBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extra) {
        return inputBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extra) {
        return inputBuffer;
    }
}
