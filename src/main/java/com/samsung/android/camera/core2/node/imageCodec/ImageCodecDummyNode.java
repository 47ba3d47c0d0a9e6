/*
 * Placeholder image codec node that takes no constructor arguments and does no coding work. Its
 * teardown method and its two configuration setters only pass their own name to
 * printDummyMethodCallingMessage. Its four picture handlers return the source buffer unchanged.
 * The constructor fixes the dummy node id, the class name as the tag, and dumping off.
 */
package com.samsung.android.camera.core2.node.imageCodec;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class ImageCodecDummyNode extends ImageCodecNodeBase {

    private static final String IMAGE_CODEC_DUMMY_TAG = ImageCodecDummyNode.class.getSimpleName();

    @SuppressLint("WrongConstant")
    public ImageCodecDummyNode() {
        super(NodeId.NODE_DUMMY, IMAGE_CODEC_DUMMY_TAG,  false);
    }

    @Override
    public void deinitialize() {
        // No resources are released here, and the message call is the only action.
        printDummyMethodCallingMessage("deinitialize");
    }

    @Override
    public void setCodecConfiguration(@NonNull CodecConfiguration codecConfig) {
        // The configuration is neither stored nor checked, so later picture calls behave the same
        // whatever was passed.
        printDummyMethodCallingMessage("setCodecConfiguration");
    }

    @Override
    public void setNeedToKeepOriginalImage(boolean needToKeep){
        printDummyMethodCallingMessage("setNeedToKeepOriginalImage");
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }
}
