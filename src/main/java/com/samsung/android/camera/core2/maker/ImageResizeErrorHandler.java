/*
 * Reacts to an image resize node error by calling the static preprocess-error method of
 * ProLitePhotoMaker for kind 0 or of ProPhotoMaker for any other kind; it holds no maker
 * reference, so no instance state is involved.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.preprocessor.ImageResizeNode;

public final class ImageResizeErrorHandler implements ImageResizeNode.ImageResizeNodeCallback {
    public final int kind;

    @Override // com.samsung.android.camera.core2.node.preprocessor.ImageResizeNode.ImageResizeNodeCallback
    public final void onError() {
        switch (this.kind) {
            case 0:
                ProLitePhotoMaker.throwPreprocessNodeError();
                return;
            default:
                ProPhotoMaker.throwPreprocessNodeError();
                return;
        }
    }

    public ImageResizeErrorHandler(int i) {
        this.kind = i;
    }
}
