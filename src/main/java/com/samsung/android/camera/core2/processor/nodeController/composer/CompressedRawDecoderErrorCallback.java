/*
 * Routes a compressed raw decoder node's error to a static PreprocessorNodeChainComposer helper.
 * The error code passed to onError is ignored, so every error takes the same path.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.compressedRawDecoder.CompressedRawDecoderNodeBase;

public final class CompressedRawDecoderErrorCallback implements CompressedRawDecoderNodeBase.CompressedRawDecoderNodeCallback {
    @Override // com.samsung.android.camera.core2.node.compressedRawDecoder.CompressedRawDecoderNodeBase.CompressedRawDecoderNodeCallback
    public final void onError(int i) {
        // The int argument is dropped; the helper is called the same way for any error code.
        PreprocessorNodeChainComposer.throwCompressedRawDecoderError();
    }
}
