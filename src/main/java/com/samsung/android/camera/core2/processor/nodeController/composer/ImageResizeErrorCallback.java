/*
 * Forwards ImageResizeNode error notifications to the static error handler in
 * PreprocessorNodeChainComposer. The callback holds no fields, so every instance behaves the same.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.preprocessor.ImageResizeNode;

public final class ImageResizeErrorCallback implements ImageResizeNode.ImageResizeNodeCallback {
    public ImageResizeErrorCallback() {
    }

    @Override // com.samsung.android.camera.core2.node.preprocessor.ImageResizeNode.ImageResizeNodeCallback
    public final void onError() {
        PreprocessorNodeChainComposer.onImageResizeNodeError();
    }
}
