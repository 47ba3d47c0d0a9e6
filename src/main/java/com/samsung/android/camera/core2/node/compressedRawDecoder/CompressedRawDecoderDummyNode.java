/*
 * A placeholder compressed-raw decoder node built with the dummy node id and an isValid flag of
 * false. Every process method hands the input picture back untouched, and deinitialize only
 * reports the call through printDummyMethodCallingMessage rather than releasing anything.
 */
package com.samsung.android.camera.core2.node.compressedRawDecoder;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class CompressedRawDecoderDummyNode extends CompressedRawDecoderNodeBase {
    private static final String COMPRESSED_RAW_DECODER_DUMMY_TAG = "CompressedRawDecoderDummyNode";

    @SuppressLint("WrongConstant")
    public CompressedRawDecoderDummyNode() {
        // The false third argument is the isValid flag that the base constructor passes on to
        // Node.
        super(NodeId.NODE_DUMMY, COMPRESSED_RAW_DECODER_DUMMY_TAG, false);
    }

    @Override
    public void deinitialize() {
        printDummyMethodCallingMessage("deinitialize");
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }
}
