/*
 * Adapts SecFilterNode's error callback to ProPhotoMaker: onError drops the error code and calls
 * the static throwFilterNodeError.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.filter.SecFilterNode;

public final class ProPhotoErrorCallback implements SecFilterNode.SecFilterNodeCallback {
    @Override // com.samsung.android.camera.core2.node.filter.SecFilterNode.SecFilterNodeCallback
    public final void onError(int i) {
        ProPhotoMaker.throwFilterNodeError();
    }
}
