package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.node.MivezaCompositionGuideNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;

import java.util.function.Consumer;

/** Passes a capture result to the node selected by classId. */
public final class AutoBeautySceneResultConsumer implements Consumer {
    /**
     * 0 updates the scene detection result; any other value updates the composition guide result.
     */
    public final int classId;
    public final AutoBeautyPhotoMaker maker;
    public final CaptureResult captureResult;

    public AutoBeautySceneResultConsumer(AutoBeautyPhotoMaker autoBeautyPhotoMaker, CaptureResult captureResult, int i) {
        this.classId = i;
        this.maker = autoBeautyPhotoMaker;
        this.captureResult = captureResult;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The accepted object must be a SceneDetectionNodeBase for 0 and a
        // MivezaCompositionGuideNode otherwise. A mismatch makes the cast throw
        // ClassCastException.
        switch (this.classId) {
            case 0:
                AutoBeautyPhotoMaker.updateSceneDetectionResult(this.maker, this.captureResult, (SceneDetectionNodeBase) obj);
                break;
            default:
                AutoBeautyPhotoMaker.updateCompositionGuideResult(this.maker, this.captureResult, (MivezaCompositionGuideNode) obj);
                break;
        }
    }
}
