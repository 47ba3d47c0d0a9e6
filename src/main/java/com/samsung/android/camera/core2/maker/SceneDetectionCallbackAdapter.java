/*
 * Adapts a SceneDetectionNodeCallback to one of four processing photo makers, chosen by the
 * selector given at construction. Each event passes its int and long array on unchanged to that
 * maker's static notify method.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;

public final class SceneDetectionCallbackAdapter implements SceneDetectionNodeBase.SceneDetectionNodeCallback {
    public final int selector;

    /**
     * Must be the maker type the selector names, since each branch casts it down from
     * ProcessingPhotoMakerBase.
     */
    public final ProcessingPhotoMakerBase base;

    public SceneDetectionCallbackAdapter(ProcessingPhotoMakerBase processingPhotoMakerBase, int i) {
        this.selector = i;
        this.base = processingPhotoMakerBase;
    }

    @Override
    public final void onSceneDetectionEvent(int i, long[] jArr) {
        int i2 = this.selector;
        ProcessingPhotoMakerBase processingPhotoMakerBase = this.base;
        // Only 0, 1 and 2 are matched; any other value reaches SuperNightPhotoMaker. The
        // BeautyPhotoMaker method is named notifySceneDetection rather than
        // notifySceneDetectionEvent.
        switch (i2) {
            case 0:
                AutoBeautyPhotoMaker.notifySceneDetectionEvent((AutoBeautyPhotoMaker) processingPhotoMakerBase, i, jArr);
                return;
            case 1:
                BeautyPhotoMaker.notifySceneDetection((BeautyPhotoMaker) processingPhotoMakerBase, i, jArr);
                return;
            case 2:
                DualBokehPhotoMaker.notifySceneDetectionEvent((DualBokehPhotoMaker) processingPhotoMakerBase, i, jArr);
                return;
            default:
                SuperNightPhotoMaker.notifySceneDetectionEvent((SuperNightPhotoMaker) processingPhotoMakerBase, i, jArr);
                return;
        }
    }
}
