/*
 * Implements the image codec node callback so that progress and thumbnail events are ignored,
 * while any error report becomes an InvalidOperationException thrown back to whoever invokes
 * onError.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

class ImageCodecNodeCallbackImpl implements ImageCodecNodeBase.ImageCodecNodeCallback {
    public ImageCodecNodeCallbackImpl() {
    }

    @Override
    public void onProgress(int event) {
    }

    @Override
    public void onThumbnail(ImageBuffer imageBuffer) {
    }

    @Override
    public void onError(int error) {
        // The error code is not put into the message, so every error value produces the same
        // exception text.
        throw new InvalidOperationException("ImageCodecNodeBase.NodeCallback mImageCodecNodeCallback throws Error");
    }
}
