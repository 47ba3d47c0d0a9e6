/*
 * Adapts a scene detection node callback to the maker held at construction. Mode 0 forwards the
 * changed value and the result array to BeautyPhotoMaker, mode 1 to DualBokehPhotoMaker, and any
 * other mode to SuperNightPhotoMaker.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;

public final class SceneDetectionDispatcher implements SceneDetectionNodeBase.SceneDetectionNodeCallback {
    public final int mode;
    public final ProcessingPhotoMakerBase maker;

    public SceneDetectionDispatcher(ProcessingPhotoMakerBase processingPhotoMakerBase, int modeValue) {
        maker = processingPhotoMakerBase;
        mode = modeValue;
    }

    @Override // com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase.SceneDetectionNodeCallback
    public final void onSceneDetected(int changed, long[] result) {
        int mode2 = mode;
        ProcessingPhotoMakerBase processingPhotoMakerBase = maker;
        // The maker is cast to the subclass its mode names, so a mismatched maker throws
        // ClassCastException at the first detection event, not at construction.
        switch (mode2) {
            case 0:
                BeautyPhotoMaker.dispatchSceneDetectionEvent((BeautyPhotoMaker) processingPhotoMakerBase, changed, result);
                return;
            case 1:
                DualBokehPhotoMaker.dispatchSceneDetectionEvent((DualBokehPhotoMaker) processingPhotoMakerBase, changed, result);
                return;
            default:
                SuperNightPhotoMaker.notifySceneDetection((SuperNightPhotoMaker) processingPhotoMakerBase, changed, result);
                return;
        }
    }
}
