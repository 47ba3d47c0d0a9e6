/*
 * Forwards an ImageResizeNode resize failure to SavingDraftImageTask's static onResizeError,
 * passing no error details.
 */
package com.samsung.android.camera.core2.processor.draftSaving;

import com.samsung.android.camera.core2.node.preprocessor.ImageResizeNode;

public final class DraftResizeErrorCallback implements ImageResizeNode.ImageResizeNodeCallback {
    @Override
    public final void onError() {
        SavingDraftImageTask.onResizeError();
    }
}
