/*
 * Answers a SefNode error by calling the static encoder-error method of ProLitePhotoMaker for kind
 * 0 or of ProPhotoMaker for any other kind, holding no maker instance.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.SefNode;

public final class SefNodeErrorHandler implements SefNode.SefNodeCallback {
    public final int kind;

    @Override // com.samsung.android.camera.core2.node.SefNode.SefNodeCallback
    public final void onError() {
        switch (this.kind) {
            case 0:
                ProLitePhotoMaker.throwEncoderNodeError();
                return;
            default:
                ProPhotoMaker.throwEncoderNodeError();
                return;
        }
    }

    public SefNodeErrorHandler(int i) {
        this.kind = i;
    }
}
