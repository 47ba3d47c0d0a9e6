/*
 * Turns any filter node error into a failure on the held ProcessingThumbnailCallback. The error
 * code is ignored, so every code leads to the same failFilterNode call.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.filter.SecFilterNode;

public final class ThumbnailErrorCallback implements SecFilterNode.SecFilterNodeCallback {
    public final ProcessingThumbnailCallback callback;

    public ThumbnailErrorCallback(ProcessingThumbnailCallback processingThumbnailCallback) {
        callback = processingThumbnailCallback;
    }

    @Override // com.samsung.android.camera.core2.node.filter.SecFilterNode.SecFilterNodeCallback
    public final void onError(int errorCode) {
        ProcessingThumbnailCallback.failFilterNode(callback);
    }
}
