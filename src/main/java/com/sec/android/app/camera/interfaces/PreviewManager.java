/*
 * Declares the contract for the camera preview. It covers starting and stopping the surface
 * manager and handing out Surface, SurfaceHolder and SurfaceTexture objects chosen by CameraId or
 * Resolution. It also computes layout rectangles, surface sizes and display scale, and builds
 * ValueAnimator objects for preview scale and translation. Two nested listener types let callers
 * hear of preview layout changes and of the preview surface's creation, change and destruction.
 */
package com.sec.android.app.camera.interfaces;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public interface PreviewManager {
    /**
     * A no-argument callback that is added through registerPreviewLayoutChangedListener and
     * removed through the matching unregister method.
     */
    interface PreviewLayoutChangedListener {
        void onPreviewLayoutChanged();
    }

    interface PreviewSurfaceStateChangedListener {
        void onPreviewSurfaceCreated();
        void onPreviewSurfaceDestroyed();
        /**
         * Unlike the created and destroyed callbacks, this one carries a resizable flag.
         */
        void onPreviewSurfaceChanged(boolean isResizable);
    }

    void initFirstPreviewSurfaceSize();
    void startSurfaceManager();
    void stopSurfaceManager();
    void createExtraSurface(SurfaceView surfaceView);
    void releaseExtraSurface();
    PreviewTransitionManager getPreviewTransitionManager();
    void initBlackArea();
    Size getFixedSurfaceSize();
    Rect getPreviewLayoutRect();
    /**
     * Overload that takes an external Resolution. updatePreviewLayoutSize has the same pair of
     * forms, one without an argument and one with an external Resolution.
     */
    Rect getPreviewLayoutRect(Resolution externalResolution);
    Size getPreviewSurfaceSize(Rect previewBoundRect, Resolution resolution);
    Surface getCurrentPreviewSurface(CameraId cameraId);
    Surface getDummyRecordingSurface(CameraId cameraId, Resolution resolution);
    Surface getExtraPreviewSurface();
    SurfaceView getExtraSurfaceView();
    SurfaceHolder getSurfaceHolder();
    SurfaceTexture getFunModeSurfaceTexture();
    Matrix getPreviewDisplayMatrix();
    Rect getSeamlessPreviewRatioLayoutRect();
    float getPreviewViewScaleX();
    float getPreviewViewScaleY();
    int getResizablePreviewOrientation();
    /**
     * Takes the same Resolution type as changePreviewSurfaceSize, so a caller can test whether a
     * size change is needed before requesting it.
     */
    boolean isChangePreviewSurfaceSizeRequired(Resolution resolution);
    boolean isPreviewSurfaceCreated();
    boolean isExtraPreviewSurfaceCreated();
    boolean mIsStartFunProcessorRequested();
    boolean isStretchedToFullScreen();
    boolean isFunPreviewSurfaceCreated();
    void updatePreviewLayoutSize();
    void updatePreviewLayoutSize(Resolution externalResolution);
    void changePreviewSurfaceSize(Resolution resolution);
    void registerPreviewLayoutChangedListener(PreviewLayoutChangedListener previewLayoutListener);
    void unregisterPreviewLayoutChangedListener(PreviewLayoutChangedListener previewLayoutListener);
    void changeSurfaceVisibility(int viewId);
    void takePreviewSurfaceSnapshot();
    void captureAndShowLastFrame();
    void setPreviewNormal();
    void setWaitingSurfaceTextureFlag();
    void updateDexCameraOrientation(int dexOrientation);
    void setCalculatedRect(Rect rect);
    void setFunTextureViewParams(FrameLayout.LayoutParams params);
    void stretchToFullScreen(boolean enable, int ratio);
    void startFunModeSurfaceTexture(boolean startMode);
    /**
     * Returns a ValueAnimator built from a single horizontal scale factor, while the translation
     * factory below takes the screen's width and height as ints.
     */
    ValueAnimator createPreviewScaleAnimation(float scaleX);
    ValueAnimator createPreviewTranslationAnimation(int screenWidth, int screenHeight);
}
