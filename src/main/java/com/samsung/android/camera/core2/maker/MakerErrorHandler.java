/*
 * Gives four makers one callback type for non-destruction node errors. onError ignores the error
 * code and calls the static handler of the maker picked by classId. No maker reference is held,
 * because every handler called here is static and takes no arguments.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.NonDestructionNode;

/** Reports a non-destruction node error to the maker selected by classId. */
public final class MakerErrorHandler implements NonDestructionNode.NonDestructionNodeCallback {
    public final int classId;

    public MakerErrorHandler(int i) {
        this.classId = i;
    }

    @Override // com.samsung.android.camera.core2.node.NonDestructionNode.NonDestructionNodeCallback
    public final void onError(int i) {
        switch (this.classId) {
            case 0:
                DualPanoramaPhotoMaker.onNonDestructionNodeError();
                break;
            case 1:
                PanoramaPhotoMaker.onNonDestructionNodeError();
                break;
            case 2:
                ProLitePhotoMaker.onNonDestructionNodeError();
                break;
            // classId 3 and any other unlisted id reach the pro photo handler.
            default:
                ProPhotoMaker.onNonDestructionNodeError();
                break;
        }
    }
}
