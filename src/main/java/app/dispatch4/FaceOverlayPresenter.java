/*
 * Holds a face overlay's context source and host layer, both given at construction, plus a
 * transform, face-rectangle map and render loop that stay null until assigned from outside.
 */
package app.dispatch4;

import android.graphics.Matrix;

import app.camera.settings.ContextProvider;

import java.util.Map;

/**
 * 얼굴 표시 레이어의 프레젠터
 */
public final class FaceOverlayPresenter {
    public final ContextProvider model;
    public final PresenterAware host;

    public Matrix transform;
    public Map faceRects;
    public RenderLoop renderLoop;

    public FaceOverlayPresenter(ContextProvider bundle, PresenterAware layer) {
        this.model = bundle;
        this.host = layer;
    }

}
