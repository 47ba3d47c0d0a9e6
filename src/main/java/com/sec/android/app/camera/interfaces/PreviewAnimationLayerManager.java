/*
 * Declares the contract for animating the camera preview during transitions such as lens changes,
 * facing switches, ratio changes, mode changes and resume. Callers request an animation by
 * PreviewAnimationType, usually along with a Rect for the black-pane region. The nested listener
 * interfaces report when animations start and end, and when the animation view changes size.
 * Snapshot results come back through onPreviewSnapShotTaken with a Bitmap, or through
 * onPreviewSnapShotError with no argument.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ImageView;

public interface PreviewAnimationLayerManager {
    enum PreviewAnimationType {
        CAMERA_SETTINGS_POP_OVER,
        CREATE_MY_FILTER_POP_OVER,
        DOCUMENT_SCAN,
        DOWNLOAD_APPS,
        EDIT_FILTER,
        NONE,
        NORMAL_TO_WIDE,
        NORMAL_TO_TELE,
        /**
         * SEAMLESS_PREVIEW_RATIO_CHANGE also has its own request method,
         * requestSeamlessPreviewRatioChangeAnimation, which takes a preview width and height.
         */
        SEAMLESS_PREVIEW_RATIO_CHANGE,
        PREVIEW_CHANGE,
        PREVIEW_RATIO_CHANGE,
        RESUME_CAMERA,
        SWITCH_FACING,
        TELE_TO_NORMAL,
        WIDE_TO_NORMAL,
    }

    /**
     * Passed as the taker argument of the three-argument requestPreviewAnimation, and handed the
     * ImageView that holds the snapshot.
     */
    interface PreviewSnapshotEventListener {
        void onPreviewSnapshotShow(ImageView snapshotView);
    }

    interface PreviewAnimationViewSizeChangeListener {
        /**
         * Receives the black-pane Rect plus two flags, one for rotation before the size change and
         * one for rotation after it.
         */
        void onPreviewAnimationViewSizeChanged(Rect previewRoiForBlackPane, boolean preRotate, boolean postRotate);
    }

    interface PreviewChangeAnimationListener {
        void onPreviewChangeAnimationStarted();
    }

    interface SeamlessAnimationEndListener {
        void onSeamlessAnimationEnd();
    }

    /**
     * Start and end arrive as separate callbacks, so a listener can bracket work between them;
     * PreviewRotateAnimationListener follows the same pattern.
     */
    interface SeamlessPreviewRatioChangeAnimationListener {
        void onSeamlessPreviewRatioChangeAnimationStarted();
        void onSeamlessPreviewRatioChangeAnimationEnded();
    }

    interface PreviewRotateAnimationListener {
        void onPreviewRotateAnimationStarted();
        void onPreviewRotateAnimationEnded();
    }

    /**
     * Passed per call to startMultiCameraSwitchAnimation. Every callback is keyed by an int camera
     * id, so one listener serves all split previews.
     */
    interface MultiCameraSwitchAnimationListener {
        void onChangeSplitPreviewPositionRequested(int cameraId, float alpha);
        void onChangeSplitPreviewPaddingRequested(int cameraId, float padding);
        void onBringSplitPreviewToFrontRequested(int cameraId);
    }

    void requestPreviewAnimation(PreviewAnimationType animType, Rect previewRoiForBlackPane);
    void requestPreviewAnimation(PreviewAnimationType animType,
            PreviewSnapshotEventListener taker, Rect previewRoiForBlackPane);
    void hidePreviewAnimationImmediately();
    /**
     * Only the size-change and seamless-end listeners have both register and unregister methods.
     * The change, ratio and rotate listeners have register only.
     */
    void registerPreviewAnimationViewSizeChangeListener(PreviewAnimationViewSizeChangeListener listener);
    void unregisterPreviewAnimationViewSizeChangeListener(PreviewAnimationViewSizeChangeListener listener);
    void registerPreviewChangeAnimationListener(PreviewChangeAnimationListener listener);
    void registerSeamlessPreviewRatioChangeAnimationListener(SeamlessPreviewRatioChangeAnimationListener listener);
    void registerPreviewRotateAnimationListener(PreviewRotateAnimationListener listener);

    void unregisterSeamlessAnimationEndListener(SeamlessAnimationEndListener listener);
    void registerSeamlessAnimationEndListener(SeamlessAnimationEndListener listener);

    void hideSwitchCameraPreviewAnimation(Rect previewRoiForBlackPane);

    boolean isPreviewAnimationRequested();
    /**
     * Overloads the no-argument check with a form narrowed to one PreviewAnimationType.
     */
    boolean isPreviewAnimationRequested(PreviewAnimationType animType);

    void requestSeamlessPreviewRatioChangeAnimation(int previewWidth, int previewHeight);

    boolean isCameraSwitchingAnimationRequested();
    boolean isSnapshotTaken();

    void onPreviewSnapShotTaken(Bitmap snapshot);
    void onPreviewSnapShotError();

    void setVerticalDirection(int direction);
    void preparePausedPreviewSnapshot();
    void requestChangeShootingModeAnimation(boolean isFromProMode, boolean isToProMode);

    void hideBlackSurface();
    void showBlackSurface(Rect previewRoiForBlackPane);

    void onChangeShootingModeCompleted();

    void hideBlackArea();
    void showBlackArea();

    void startSwitchFacingAnimation();
    void cancelPreviewAnimation();

    void startResumeCameraAnimation();
    void startShutterAnimation();
    /**
     * Pairs with getPendingSwitchFacingRequestCount, which reads back the count this method adds
     * to.
     */
    void addPendingSwitchFacingRequest();
    int getPendingSwitchFacingRequestCount();
    void startNightShutterAnimation(int blackAnimationDurationMs);

    void startMultiCameraSwitchAnimation(float animationRatio, float previewMoveSpace,
                                         MultiCameraSwitchAnimationListener listener);
    boolean isMultiCameraSwitchAnimationRunning();
    void cancelMultiCameraSwitchAnimation();
}
