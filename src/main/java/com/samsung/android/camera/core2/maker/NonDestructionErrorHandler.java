/*
 * Reacts to a NonDestructionNode error by calling the throwNonDestructionError method of one of
 * three photo makers, picked by the selector set at construction.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.NonDestructionNode;

public final class NonDestructionErrorHandler implements NonDestructionNode.NonDestructionNodeCallback {
    public final int selector;

    public NonDestructionErrorHandler(int i) {
        this.selector = i;
    }

    @Override
    public final void onError(int i) {
        // The error code passed in is not used; 0 and 1 pick two makers and any other selector
        // goes to ProPhotoMaker.
        switch (this.selector) {
            case 0:
                PanoramaPhotoMaker.throwNonDestructionError();
                return;
            case 1:
                ProLitePhotoMaker.throwNonDestructionError();
                return;
            default:
                ProPhotoMaker.throwNonDestructionError();
                return;
        }
    }
}
