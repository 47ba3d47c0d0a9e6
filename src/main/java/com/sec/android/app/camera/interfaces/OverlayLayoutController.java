/*
 * Declares the contract for a camera overlay layer that shows, hides and positions on-screen
 * controls and indicators: focus and exposure markers, face and tracking rectangles, guide text,
 * stickers, zoom buttons and effect animations. Most controls come as show/hide pairs, and markers
 * are placed with integer x, y setters. Three nested callback interfaces report when either effect
 * animation finishes or when the EV slider's visibility changes.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.sec.android.glview.TwGLViewGroup;

public interface OverlayLayoutController {

    /**
     * Callback installed through setESDEffectAnimationListener; its one method signals that the
     * ESD effect animation has finished.
     */
    interface ESDEffectAnimationListener {
        void onESDEffectAnimationComplete();
    }

    interface VisionIntelligenceEffectAnimationListener {
        void onVisionIntelligenceEffectAnimationComplete();
    }

    /**
     * Receives the slider's new visibility as a single boolean, so one listener handles both
     * showing and hiding.
     */
    interface EVSliderVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    void showLiveFocusButton();

    void hideLiveFocusButton();

    void showEffectEditButton();

    void hideEffectEditButton();

    void showSideQuickSettingToast(String str);

    void hideSideQuickSettingToast();

    void setEVSliderVisibilityChangedListener(EVSliderVisibilityChangedListener listener);

    void showTouchEVSlider();

    void hideTouchEVSlider();

    void setTouchAePosition(int x, int y);

    void hideTouchAeButton();

    void setTouchAfPosition(int x, int y);

    void hideAfButton();

    void setDivideAfPosition(int x, int y);

    void hideDivideAfButton();

    void showAfProgress();

    void updateFaceRect(Rect[] face, boolean objectTracking);

    void resetFaceRect();

    void resetFaceRectVisibility();

    void hideFaceRect(boolean withoutAnim);

    void updateObjectTrackingRect(Rect face);

    void hideObjectTrackingView();

    void setDualGuideText(int resId);

    void showShootingModeText(boolean forced);

    void hideShootingModeText();

    void showFrontCameraLensSwitch();

    void hideFrontCameraLensSwitch();

    void updateAutoFilterPinButton();

    void hideAutoFilterPinButton();

    void showSmartTipsLiveFocusHintButton();

    void hideSmartTipsLiveFocusHintButton();

    void showSmartTipsDualShotHintButton();

    void hideSmartTipsDualShotHintButton();

    boolean isStickerImageUpdating();

    void showSticker(boolean faceStateChanged);

    void hideStickerRectHandler(boolean shutterPressed);

    void setStickerDefaultPosition(int x, int y);

    void showStickerSoundMuteButton();

    void hideStickerSoundMuteButton();

    void hideShootingModeHelpText();

    /**
     * Reports visibility as an int rather than a boolean, so callers must compare against the
     * codes the implementation returns.
     */
    int isVisibleShootingModeHelpText();

    void hideLiveFocusGuideText();

    void showLiveFocusGuideText(boolean isFromChangeShootingMode);

    int isVisibleLiveFocusGuideText();

    void showLiveFocusSlider();

    void hideLiveFocusSlider();

    void translateAbsoluteJumpZoomButton(float currentX, float currentY);

    void updateGuideLineSize();

    void showJumpZoomButton();

    void hideJumpZoomButton();

    void showRandomStickerButton();

    void hideRandomStickerButton();

    void showESDEffect();

    void hideESDEffect();

    void showVisionIntelligenceEffect();

    void hideVisionIntelligenceEffect();

    void setESDEffectAnimationListener(ESDEffectAnimationListener listener);

    void setVisionIntelligenceEffectAnimationListener(VisionIntelligenceEffectAnimationListener listener);

    /**
     * These polling checks complement the animation listeners, letting callers test for completion
     * without registering a callback.
     */
    boolean isESDAnimationCompleted();

    boolean isVisionIntelligenceAnimationCompleted();

    TwGLViewGroup getAlwaysVisibleOverlayViewGroup();

    /**
     * Routes a raw Android touch event to the EV slider and returns a boolean result to the
     * caller.
     */
    boolean onTouchEVSliderTouchEvent(MotionEvent e);

    void updateMultiAfLayout();

    void refreshOverlayLayout();

    void hidePalmRect();
}
