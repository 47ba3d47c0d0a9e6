package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.node.MivezaCompositionGuideNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;

import java.util.function.Consumer;

/**
 * Forwards one capture result to either a scene detection node or a composition guide node,
 * depending on kind.
 */
public final class AutoBeautySceneDispatcher implements Consumer {
    // Selects which node type receives the capture result.
    public final int kind;
    public final AutoBeautyPhotoMaker maker;
    public final CaptureResult captureResult;

    public AutoBeautySceneDispatcher(AutoBeautyPhotoMaker $outer, CaptureResult newResult, int kind) {
        this.kind = kind;
        this.maker = $outer;
        this.captureResult = newResult;
    }

    @Override
    public final void accept(Object value) {
        CaptureResult captureResult = this.captureResult;
        // Only 0 reaches scene detection. Every other kind casts the argument to
        // MivezaCompositionGuideNode, so a mismatched node throws ClassCastException.
        switch (this.kind) {
            case 0:
                AutoBeautyPhotoMaker.applySceneDetection(this.maker, captureResult, (SceneDetectionNodeBase) value);
                return;
            default:
                AutoBeautyPhotoMaker.applyCompositionGuide(this.maker, captureResult, (MivezaCompositionGuideNode) value);
                return;
        }
    }
}
