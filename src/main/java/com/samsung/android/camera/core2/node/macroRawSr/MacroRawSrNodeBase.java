/*
 * Gives the macro raw super-resolution nodes a common multi-frame base: the constructor forwards
 * its arguments unchanged to MultiFrameNodeBase, each picture method by default returns its input
 * buffer as is, and picture dumping is turned off.
 */
package com.samsung.android.camera.core2.node.macroRawSr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class MacroRawSrNodeBase extends MultiFrameNodeBase {

    /**
     * The callback may be null, as the dummy node passes, while the id and tag must be given.
     */
    public MacroRawSrNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean supportAebBracket, @Nullable MultiFrameNodeCallback multiFrameNodeCallback) {
        super(nodeId, tag, supportAebBracket, multiFrameNodeCallback);
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extra) {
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

    /**
     * Returns false, so nodes built on this base do not request picture dumps unless they override
     * this method.
     */
    @Override
    public boolean needPictureDump() {
        return false;
    }
}
