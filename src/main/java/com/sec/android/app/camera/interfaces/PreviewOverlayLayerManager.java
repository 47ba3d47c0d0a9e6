/*
 * Declares the contract for the layer drawn over the camera preview. It covers AE/AF touch
 * indicators, lock views and the EV slider; face, pet, palm and QR rectangles; level, inclinometer
 * and multi-AF views; stereo capture guides; and full-screen blur. Which AE/AF controls appear is
 * chosen by passing an EnumSet of AeAfSupportUi values. The nested listener interfaces give
 * callers hooks for AE/AF touches, which carry a movable boundary rectangle, and for face-center
 * detection, which is expressed as auto-capture requests and cancellations.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.EnumSet;
import java.util.Map;

public interface PreviewOverlayLayerManager {
    void showDivideAfLockedIndicator();
    void showDivideAeAfLock();
    void showAeAfLockedIndicator();
    void enableStereoCaptureWarningBackground(boolean enable);
    void hideAeAfView();
    void hideAeLockView();
    void setAeAfTouchEventListener(AeAfTouchEventListener aeAfTouchListener);
    void setAccessibilityFaceCenterDetectedListener(AccessibilityFaceCenterDetectedListener accessibilityFaceCenterDetectedListener);
    void setBlurClamp(boolean clamp);
    /**
     * Takes a set rather than a single value, so several AE/AF controls can be enabled together in
     * one call.
     */
    void refreshAeAfProperty(EnumSet<AeAfSupportUi> aeAfSupportUis);
    void enableFullScreenBlur(boolean enable, boolean allowAnimation, View animationTarget);
    void enableFaceRectView(boolean enable);
    /**
     * Faces arrive as a map from Integer keys to Rect values, and updatePetFace uses the same
     * shape. A palm is passed as a single Rect, and a QR code as a RectF.
     */
    void updateFace(Map<Integer, Rect> faceRectMap);
    void hideFaceGroup();
    void resetFaceRectView();
    void setFaceRectColor(int color);
    void setFaceRectAutoHideEnabled(boolean enable);
    void updatePetFace(Map<Integer, Rect> petRectListMap);
    void setPetFaceRectColor(int color);
    void updatePalmRect(Rect palmRect);
    void hidePalmRect();
    void enableMultiAfView(boolean enable, Rect rect);
    void enableInclinometerView(boolean enable);
    void enableStereoCapture(boolean enable);
    void updateStereoGuideLineLayout(Rect areaRect, boolean isCentered);
    void hideMultiAfView();
    void requestAeAfTouch(MotionEvent event);
    void enableLevelMeterView(boolean enable);
    boolean isFullScreenBackgroundVisible();
    int getFaceCount();
    boolean isVerticalLevelCorrect();
    boolean isHorizontalLevelCorrect();
    void showEvSlider();
    void refreshAeAfMovableBoundary(Rect aeAfMovableBoundaryRect);
    void updateGuideLineSize(Rect guideLineStartRect, boolean isResetGuideLine);
    void updateDebugInfo(String robotFaceInfo);
    void updateQrRectView(RectF qrRectF);
    void hideQrRectView();

    /**
     * The constants to put in the EnumSet passed to refreshAeAfProperty.
     */
    enum AeAfSupportUi {
        NONE,
        CIRCLE,
        LOCK_BUTTON,
        EV_SLIDER,
        TEXT
    }
    interface AeAfTouchEventListener {
        /**
         * Returns a boolean, as Android touch handlers do to report whether the event was
         * consumed. The Rect passed alongside the event is the movable boundary.
         */
        boolean onAeAfTouchEvent(MotionEvent event, Rect movableBoundaryRect);
    }
    interface AccessibilityFaceCenterDetectedListener {
        /**
         * The request carries an int delay and a String of info text. Cancellation is a separate
         * callback with no arguments.
         */
        void onAccessibilityAutoCaptureRequested(int delay, String infoText);
        void onAccessibilityAutoCaptureCancelRequested();
    }
    /**
     * Told of the bottom background's moves (layer.previewoverlay.BottomBackground): y is the
     * view's top, direction 0 none, 1 down, 2 up.
     */
    interface BottomBackgroundChangeAnimationEventListener {
        void onBottomBackgroundChangeAnimationStarted();
        void onBottomBackgroundChangeAnimationUpdated(int y, int direction);
        void onBottomBackgroundChangeAnimationEnded();
    }
}
