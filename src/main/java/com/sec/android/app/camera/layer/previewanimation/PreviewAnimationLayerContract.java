/*
 * Declares the paired presenter and view interfaces for a layer that animates the camera preview.
 * The presenter receives requests for orientation, shooting-mode, resume and seamless ratio
 * changes, along with captured preview snapshots. The view is typed to this presenter and draws
 * black areas and bitmap-based preview animations, and can cancel them.
 */
package com.sec.android.app.camera.layer.previewanimation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

import java.util.List;

/**
 * <C> Defines the interface or contract of PreviewAnimationLayer.
 */
public interface PreviewAnimationLayerContract {
    interface Presenter extends BaseContract.Presenter {

        void onOrientationChangeRequested();

        void onChangeShootingModeAnimationRequested(boolean isStopPreviewSurfaceNeeded, boolean isPreviewSurfaceDestroyNeeded);

        void onPreviewAnimationRequested(PreviewAnimationLayerManager.PreviewAnimationType type);

        void onStartResumeAnimationRequested();

        void onSeamlessPreviewRatioChangeRequested(int targetQuality, int currentQuality);

        void onSeamlessPreviewRatioChangeCompleted();

        /**
         * Pairs the captured preview bitmap with the animation type it belongs to.
         */
        void onPreviewSnapShotTaken(Bitmap bitmap, PreviewAnimationLayerManager.PreviewAnimationType type);

        void onPreviewChangeAnimationStarted();

        void updateLayoutForPinEdge();

        void onPreparePausedPreviewSnapshotRequested();

        void onBlackAreaShowRequested();

        /**
         * True while the engine is previewing and the camera is neither failed nor recovering.
         */
        boolean isPreviewActive();
    }

    interface View extends BaseContract.View<PreviewAnimationLayerContract.Presenter> {

        void cancelAllAnimation();

        void hideNormalImage();

        void showBlackArea(Rect previewRect);

        void startPreviewAnimation(Bitmap bitmap, Rect previewRect, boolean needsShowBlackArea);

        /**
         * Returns the animator set instead of a void call, which lets the caller decide when it
         * runs or how it is combined.
         */
        AnimatorSet createBlackAreaWithAnimation(Rect previewAreaRect);

        void hidePreviewAnimation();

        void setResumeCameraAnimation();

        void resetSwitchFacingCount();

        void previewSizeChanged(Rect previewRect, boolean needAdjustFlipStage, boolean isFullScreenSize);

        void setResizableMode(boolean resizable);

        /**
         * Takes a list of animators supplied by the caller for the ratio change.
         */
        void startSeamlessPreviewRatioChangeAnimation(List<Animator> animators);
    }
}
