/*
 * Drives a toggle button for a focus-enhancing lens mode on the camera key screen, along with its
 * guide popups and setting toast. start registers this presenter with the controller, three
 * setting keys, visibility events for the zoom group and effect menu, preview size changes and
 * zoom transition events, and stop reverses each of these. A click flips the mode between 0 and 1
 * and writes it to FOCUS_ENHANCER_MODE, the controller and the view. State changes coming from the
 * controller update the button, and a show that arrives during a zoom transition waits in a flag
 * until onZoomTransitionAnimationEnd.
 */
package com.sec.android.app.camera.shootingmode.common.britelio;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.EnumSet;

import app.camera.filter.PopupStyle;
import app.camera.filter.PopupStyleRegistry;

public class BriteLioPresenter implements BriteLioContract.Presenter, BriteLioController.BriteLioEventListener,
        CameraSettings.CameraSettingChangedListener, ViewVisibilityEventManager.VisibilityChangeListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        ZoomManager.ZoomTransitionAnimationEventListener {

    private static final String TAG = "BriteLioPresenter";

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final BriteLioContract.View mView;

    /**
     * Set only through onBriteLioControllerCreated. start, the click handler and the setting
     * listener use it without a null check, so it must arrive before any of them runs.
     */
    private BriteLioController mBriteLioController;

    /**
     * Set when a controller state change arrives while a zoom transition animation runs.
     * onZoomTransitionAnimationEnd consumes it, and hideBriteLioButton clears it, so a hide drops
     * any pending show.
     */
    private boolean mIsBriteLioButtonShowRequired;

    /**
     * The settings object is cached once here. The controller is not available yet and is supplied
     * later through onBriteLioControllerCreated.
     */
    public BriteLioPresenter(CameraContext cameraContext, BriteLioContract.View view) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mView = view;
    }

    @Override
    public void clear() {
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key settingKey, int oldValue, int newValue) {
        // Only the three keys registered in start reach this switch, and any other key passes
        // through without effect.
        switch (settingKey) {
            case ZOOM_VALUE:
                // When the new zoom value falls outside the available range, only the view
                // animation is cancelled. The button itself is not hidden here.
                if (!mBriteLioController.isBriteLioAvailableZoomRange(newValue)) {
                    mView.cancelAnimation();
                }
                break;
            // A change to either back resolution hides the button without animation and closes the
            // three related popups.
            case BACK_CAMERA_RESOLUTION:
            case BACK_CAMCORDER_RESOLUTION:
                hideBriteLioButton(false);
                break;
        }
    }

    @Override
    public void onBriteLioButtonClick(BriteLioButtonState currentState) {
        // Clicks during capture are dropped, so the setting, controller and view all keep their
        // current mode.
        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "onBriteLioButtonClick : Returned because capturing.");
            return;
        }

        // Only NONE turns the mode on. NONE gives 1, and any other state, such as WIDE_AUTO, gives
        // 0, so each click toggles.
        int nextBriteLioMode = currentState == BriteLioButtonState.NONE ? 1 : 0;

        // The same value goes to the setting, then to the controller, then to the view, where 1
        // maps to WIDE_AUTO and 0 to NONE.
        mCameraSettings.set(CameraSettings.Key.FOCUS_ENHANCER_MODE, nextBriteLioMode);
        mBriteLioController.setBriteLioMode(nextBriteLioMode);
        mView.setBriteLioButtonState(nextBriteLioMode == 1 ? BriteLioButtonState.WIDE_AUTO
                : BriteLioButtonState.NONE);

        // In recording mode a manual toggle counts toward the first-use guide, which lets that
        // guide reach its cap sooner.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            setBriteLioFirstUseGuidePopupCountToDone();
        }
        showBriteLioSettingToast(nextBriteLioMode == 1);
        // The analytics value is the new mode as the string "0" or "1".
        SaLogUtil.sendSaLog(SaLogEventId.FOCUS_ENHANCER, String.valueOf(nextBriteLioMode));
    }

    @Override
    public void onBriteLioControllerCreated(BriteLioController controller) {
        mBriteLioController = controller;
    }

    @Override
    public void onBriteLioHideRequested() {
        hideBriteLioButton(true);
    }

    @Override
    public void onBriteLioStateChanged(BriteLioButtonState state) {
        // WIDE_AUTO tries the on-style guide. NONE closes that guide and, only in recording mode,
        // tries the off-style first-use guide. Either can still be skipped by the availability
        // checks in showBriteLioGuidePopup.
        switch (state) {
            case WIDE_AUTO:
                showBriteLioGuidePopup(PopupLayerManager.PopupId.FOCUS_ENHANCER_GUIDE, true);
                break;
            case NONE:
                mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                        PopupLayerManager.PopupId.FOCUS_ENHANCER_GUIDE);
                if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                    showBriteLioGuidePopup(PopupLayerManager.PopupId.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE, false);
                }
                break;
            default:
                break;
        }

        // The button state is applied for every state, including those the switch ignores.
        mView.setBriteLioButtonState(state);

        // While a zoom transition runs, the show is deferred through the flag rather than done
        // now. onZoomTransitionAnimationEnd performs it later.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
            mIsBriteLioButtonShowRequired = true;
        } else {
            showBriteLioButton();
        }
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewLayoutRect, boolean isOpen, boolean inAnimation) {
        // Only the bottom edge of the preview layout is passed to the view; the open and animation
        // flags do not affect the result.
        mView.updateButtonBackground(previewLayoutRect.bottom);
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isActivated) {
        switch (viewId) {
            case KEY_SCREEN_ZOOM_GROUP:
            case MENU_EFFECT:
                // The three popups close only when the zoom group or effect menu becomes active.
                // Deactivation leaves them as they are.
                if (isActivated) {
                    mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                            PopupLayerManager.PopupId.FOCUS_ENHANCER_GUIDE,
                            PopupLayerManager.PopupId.FOCUS_ENHANCER_SETTING,
                            PopupLayerManager.PopupId.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE);
                }
                break;
        }
    }

    @Override
    public void onZoomTransitionAnimationEnd() {
        // The flag is cleared even if showBriteLioButton declines because of the zoom range or
        // auto framing, so no second attempt follows.
        if (mIsBriteLioButtonShowRequired) {
            showBriteLioButton();
            mIsBriteLioButtonShowRequired = false;
        }
    }

    @Override
    public void start() {
        // The controller must already be set here. The listener is registered before the
        // controller starts, so events it sends once started reach this presenter.
        mBriteLioController.registerBriteLioEventListener(this);
        mBriteLioController.start();
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_CAMERA_RESOLUTION, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.ZOOM_VALUE, this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, ViewVisibilityEventManager.ViewId.MENU_EFFECT),
                this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().setZoomTransitionAnimationEventListener(this);
        // Sets the initial button background from the current preview layout bottom, the same
        // value that later size changes pass in.
        mView.updateButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public void stop() {
        // Undoes each registration made in start, then hides the button without animation and
        // cancels any view animation.
        mBriteLioController.stop();
        mBriteLioController.unregisterBriteLioEventListener(this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_CAMERA_RESOLUTION, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.ZOOM_VALUE, this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, ViewVisibilityEventManager.ViewId.MENU_EFFECT),
                this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().setZoomTransitionAnimationEventListener(null);
        hideBriteLioButton(false);
        mView.cancelAnimation();
    }

    /**
     * Clears a pending deferred show before hiding, then closes the guide, setting and first-use
     * popups together.
     */
    private void hideBriteLioButton(boolean animate) {
        mIsBriteLioButtonShowRequired = false;
        mView.hideBriteLioButton(animate);
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                PopupLayerManager.PopupId.FOCUS_ENHANCER_GUIDE,
                PopupLayerManager.PopupId.FOCUS_ENHANCER_SETTING,
                PopupLayerManager.PopupId.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE);
    }

    /**
     * Checks run in order and the first failure returns false. Display needs the popup enabled,
     * the button visible, no quick-take recording, no extended zoom, no zoom transition and the
     * More menu inactive.
     */
    private boolean isBriteLioGuideDisplayAvailable(PopupLayerManager.PopupId popupId) {
        if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(popupId)) {
            return false;
        }
        if (!mView.isBriteLioButtonVisible()) {
            return false;
        }
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            return false;
        }

        return true;
    }

    /**
     * Increments the stored count only while it is 3 or less, so the count stops at 4. For
     * example, 3 becomes 4, while 4 and 5 stay unchanged.
     */
    private void setBriteLioFirstUseGuidePopupCountToDone() {
        int currentPopupCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(
                PopupLayerManager.PopupId.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE);

        if (currentPopupCount <= 3) {
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(
                    PopupLayerManager.PopupId.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE, currentPopupCount + 1);
        }
    }

    private void showBriteLioButton() {
        // The range check reads the live ZOOM_VALUE setting rather than a cached value.
        if (!mBriteLioController.isBriteLioAvailableZoomRange(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE))) {
            Log.w(TAG, "showBriteLioButton : returned because it is not available zoom range : "
                    + mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
            return;
        }

        // An auto framing value of 1 blocks the button, even when the zoom is in range.
        if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            Log.w(TAG, "showBriteLioButton : returned because it is not available with auto framing");
            return;
        }

        mView.showBriteLioButton();
    }

    private void showBriteLioGuidePopup(PopupLayerManager.PopupId guideId, boolean isOpen) {
        if (!isBriteLioGuideDisplayAvailable(guideId)) {
            return;
        }
        // Quick setting tips on the key screen also suppress the guide, on top of the general
        // availability checks.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingTipsVisible()) {
            return;
        }

        PopupStyle popupStyle;
        // isOpen selects the toggle-on style and toast_on text. Otherwise the default style and
        // toast_off text are used.
        if (isOpen) {
            popupStyle = PopupStyleRegistry.getToggleOnStyle(guideId);
        } else {
            popupStyle = PopupStyleRegistry.getStyle(guideId);
        }

        mCameraContext.getLayerManager().getPopupLayerManager().updatePopupWithStyleResource(guideId, popupStyle.styleResource);
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(guideId, AppResources.string.adaptive_lens_setting_toast,
                isOpen ? AppResources.string.toast_on : AppResources.string.toast_off);
        // Each successful show adds one to the popup count and marks the popup as not allowed to
        // show again.
        int currentPopupCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(guideId);
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(guideId, currentPopupCount + 1);
        mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(guideId, false);
    }

    private void showBriteLioSettingToast(boolean isOpen) {
        // The night mode suggestion tip is closed first. The setting toast then shows without the
        // availability checks the guide popups use, and its count is not touched.
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                PopupLayerManager.PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS);

        PopupLayerManager.PopupId popupId = PopupLayerManager.PopupId.FOCUS_ENHANCER_SETTING;

        PopupStyle popupStyle;
        if (isOpen) {
            popupStyle = PopupStyleRegistry.getToggleOnStyle(popupId);
        } else {
            popupStyle = PopupStyleRegistry.getStyle(popupId);
        }

        mCameraContext.getLayerManager().getPopupLayerManager().updatePopupWithStyleResource(popupId, popupStyle.styleResource);
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId, AppResources.string.adaptive_lens_setting_toast,
                isOpen ? AppResources.string.toast_on : AppResources.string.toast_off);
    }
}
