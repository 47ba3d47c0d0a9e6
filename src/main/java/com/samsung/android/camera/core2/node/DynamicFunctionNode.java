/*
 * Runs a caller-supplied consumer on every still picture this node sees (HEIC, JPEG, RAW and YUV)
 * and then returns the same ImageBuffer object, so the consumer can only inspect the image or
 * change it in place. The annotation declares the two dynamic-shot capture metadata keys this node
 * requires. The two constructors differ only in how the node tag is built.
 */
package com.samsung.android.camera.core2.node;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Declares the capture metadata keys the node needs in its requests: the dynamic shot hint and its
 * extra info.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO})
public class DynamicFunctionNode extends Node {
    private static final String DYNAMIC_FUNCTION_TAG = "DynamicFunctionNode";

    // Called once for each picture, whatever its format; it is set in both constructors and never
    // replaced.
    private final FunctionConsumer<String, ImageBuffer, ExtraBundle> functionConsumer;

    public DynamicFunctionNode(
            @NonNull FunctionConsumer<String, ImageBuffer, ExtraBundle> functionConsumer) {
        super(NodeId.NODE_DYNAMIC_FUNCTION, DYNAMIC_FUNCTION_TAG, false);
        this.functionConsumer = functionConsumer;
    }

    public DynamicFunctionNode(@NonNull NodeTagComposer tagComposer,
            @NonNull FunctionConsumer<String, ImageBuffer, ExtraBundle> functionConsumer) {
        // Same node id and flag as the plain constructor; only the tag comes from the composer
        // instead of the fixed constant.
        super(NodeId.NODE_DYNAMIC_FUNCTION,
                tagComposer.compose(DYNAMIC_FUNCTION_TAG).toString(), false);
        this.functionConsumer = functionConsumer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        // consume returns nothing, so the node passes on exactly the buffer it received.
        functionConsumer.consume(image, extra);
        return image;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        functionConsumer.consume(image, extra);
        return image;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        functionConsumer.consume(image, extra);
        return image;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        functionConsumer.consume(image, extra);
        return image;
    }

    public interface FunctionConsumer<T, U, V> {
        void consume(ImageBuffer image, ExtraBundle extra);
    }
}
