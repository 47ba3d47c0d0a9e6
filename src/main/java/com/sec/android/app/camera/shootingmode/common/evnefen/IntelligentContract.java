/*
 * Declares the contract between a presenter and a view for intelligent camera aids: a composition
 * guide, photo-night buttons and night-shutter animations, scan and text-scan buttons with a
 * smart-scan overlay, and a detail-enhancer button. The presenter side takes user clicks, touches,
 * orientation changes and animation-end callbacks. The view side exposes show, hide and update
 * operations, plus a few state queries such as visibility checks and the remaining capture time.
 * Everything here is declarations only, with no shared state or code.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface IntelligentContract {
    /**
     * Three values: NONE and two button kinds named as they stand. No member of this contract
     * takes or returns it, so implementers decide where it is stored and read.
     */
    enum SmartScanCapturingType {
        NONE,
        T_BUTTON,
        SCAN_BUTTON
    }

    /**
     * The view's buttons and animations report into this presenter. onIntelligentManagerCreated
     * hands it an IntelligentManager once one exists.
     */
    interface Presenter extends BaseContract.Presenter {
        void hideCompositionGuide();
        void hidePhotoNightButton(boolean animation);
        void onPhotoNightMaxIconButtonClicked(int lifeTime);
        void onPhotoNightButtonVisibilityChanged(boolean visibility);
        void setMultiCaptureStarted(boolean multiCaptureStarted);
        void onCompositionGuideTargetReached();
        void onIntelligentManagerCreated(IntelligentManager intelligentManager);
        void onOrientationChanged(int orientation);
        void onNightShutterAnimationEnd();
        void onShutterButtonClicked();
        /**
         * Returns a boolean result for a touch, given only whether it is pressed. The meaning of
         * the result is left to the implementation.
         */
        boolean onTouch(boolean isPressed);
        void onNightCaptureStopButtonClick();
        void onDetailEnhancerButtonClick(boolean isSelected);
        void onTextScanButtonClicked();
        void onFillMoonAnimationCompleted();
        void handleMultiCaptureStarted();
        void onScanButtonClicked();
        boolean isScanRoiDetected();
        /**
         * The view receives the preview area through updatePreviewRect. This getter lets the view
         * ask the presenter for a Rect instead.
         */
        Rect getPreviewRect();
        void onTextScanButtonVisibilityChanged(boolean visibility);
        void onPhotoNightButtonClicked(boolean isSelected);

        void onPhotoNightMaxIconExtended();
        void onCollapseNightButtonRequested();

        void onPhotoNightTimeButtonClicked(int lifeTime);
    }

    /**
     * Typing BaseContract.View with this contract's Presenter ties each view to the matching
     * presenter interface.
     */
    interface View extends BaseContract.View<Presenter> {
        void updateCompositionGuide(PointF compositionPoint, float compositionAngle, int compositionOrientation);
        void endNightShutterAnimation(boolean animation);
        void hideScanButton(boolean animate);
        void hideTextScanButton(boolean animate);
        void startAutoScanAnimation();
        void stopAutoScanAnimation();
        boolean isSmartScanVisible();

        void hideSmartScan();
        void showScanButton(boolean animate);
        void showTextScanButton(boolean animate);
        void updateDetailEnhancerButtonBackground(int composerHeight);
        void showDetailEnhancerButton(boolean animate);
        void hideDetailEnhancerButton(boolean animate);
        void setDetailEnhancerButtonSelect(boolean isSelect);
        void cancelRunningAnimation();
        void showCountDownTimer(int intervalTime, boolean hideAccessibilityEvent);
        /**
         * The estimate is built from three inputs: a stream count, a per-capture duration, and a
         * flag for extending the duration to cover the shutter sound.
         */
        void setEstimatedCaptureDurationTime(int captureStreamCount, int durationTimePerCapture, boolean extendCaptureDurationOfShutterSound);
        void initializeNightButtons(int lifeTime, boolean isSelect);
        void showHelpGuide(int bottomNavigationBarHeight);
        void hideHelpGuide();
        void updateHelpGuidePosition(boolean isAnimationSmall);
        void hideCompositionGuide();
        void updatePhotoNightButton(boolean visible, boolean selected, boolean animate);
        /**
         * Unlike the presenter's hidePhotoNightButton, which takes only an animation flag, this
         * one also takes a lifeTime.
         */
        void hidePhotoNightButton(boolean animate, int lifeTime);
        void updatePhotoNightButtonBackground(int drawableRscId);
        void updatePhotoNightMaxButtonLocation(boolean offset, boolean isManual);
        void updateFrontPhotoNightButton(boolean visible, boolean selected, boolean animate);
        boolean isPhotoNightButtonExtended();
        void updatePhotoNightMaxButton(boolean visible, int lifeTime, boolean animate);
        void closeNightSceneDetectMaxButtonMenu();

        boolean isPhotoNightButtonVisible();

        void setPhotoNightButtonSelected(boolean isSelected);

        void startPhotoNightButtonClickAnimation(boolean isSelected);

        void showNightShutter();

        void hideNightShutter();

        void startNightShutterAnimation(int captureReadyTime, boolean isSuperMoonMode);

        void startNightShutterScaleAndTranslateAnimation(float translateY, float scale, long duration);

        int getCaptureRemainTime();

        void startNightShutterProcessingAnimation();

        void stopNightShutterProcessingAnimation();

        boolean isQrPopupVisible();

        void setQrPopupVisible(boolean visible);

        boolean isTextScanButtonVisible();

        /**
         * The parameter keeps its field-style name but is an ordinary boolean argument.
         */
        void updateScanButtonLocation(boolean mDelayedCaptureRunning);

        /**
         * Receives a flat float array of points together with a Matrix, a single-barcode flag, and
         * three integer offsets used to place the smart-scan overlay.
         */
        void updateSmartScan(float[] pointsFArr, Matrix matrix,
                             boolean isSingleBarcodeMode,
                             int leftOffset,
                             int topOffset,
                             int leftTopOffset);

        /**
         * Supplies both the preview Rect and its Matrix in one call.
         */
        void updatePreviewRect(Rect previewRect, Matrix previewMatrix);
    }
}
