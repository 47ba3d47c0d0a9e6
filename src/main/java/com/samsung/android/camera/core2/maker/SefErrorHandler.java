/*
 * Routes a SefNode error callback to a static onSefError handler on one of two maker classes,
 * picked by the kind given at construction.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.SefNode;

public final class SefErrorHandler implements SefNode.SefNodeCallback {

    public final int kind;

    public SefErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onError() {
        // Kind 0 selects ProLitePhotoMaker, and every other value goes to ProPhotoMaker.
        switch (kind) {
            case 0:
                ProLitePhotoMaker.onSefError();
                return;
            default:
                ProPhotoMaker.onSefError();
        }
    }

}
