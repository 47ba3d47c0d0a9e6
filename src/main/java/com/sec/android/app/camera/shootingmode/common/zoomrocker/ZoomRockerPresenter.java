/*
 * Drives the zoom rocker between start and stop. start wires the view, the slider listener, the
 * zoom slider listener and the view visibility listeners, and stop undoes the same steps. A
 * non-null slider event listener is the started flag that stop and onOrientationChanged test.
 * Slider drags and side-button long presses scale a float accumulator by a percentage and write
 * its integer part to ZOOM_VALUE. Plus and minus buttons step ZOOM_VALUE by whole hundreds. Touch
 * events are also passed on to an optional ZoomRockerTouchEventListener.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

import android.util.Log;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import app.camera.settings.Startable;

/**
 * Turns slider and side button input into ZOOM_VALUE changes, and hides the rocker while views
 * that exclude it are visible. It is also the Startable that the rocker view's PresentableView
 * setter takes (start, stop and clear are the same three).
 */
public class ZoomRockerPresenter implements ZoomRockerContract.Presenter, Startable,
        ZoomRockerSlider.ZoomRockerEventListener,
        ViewVisibilityEventManager.VisibilityChangeListener,
        ZoomManager.ZoomSliderVisibilityChangeListener {
    private static final String TAG = "ZoomRockerPresenter";

    /**
     * Percent of the touched position applied per slider event: magnitude below 50 uses 2, below
     * 80 uses 5, and the rest use 8.
     */
    private static final float FAST_ZOOMING_VELOCITY = 8;
    private static final float NORMAL_ZOOMING_VELOCITY = 5;
    private static final float SLOW_ZOOMING_VELOCITY = 2;
    private static final int THRESHOLD_NORMAL_VELOCITY = 50;
    private static final int THRESHOLD_FAST_VELOCITY = 80;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final ZoomRockerContract.View mView;
    /**
     * The exclusive views currently reported visible. Because it is a set, repeated visible events
     * for one view count once, and one hidden event removes it.
     */
    private final Set<ViewVisibilityEventManager.ViewId> mMutualExclusiveViewSet = new HashSet<>();
    private final boolean mIsMinimizedModeButtonSupported;
    /**
     * Both limits start at 0, so updateZoomValue clamps every value to 0 until setZoomRange runs.
     */
    private int mMaxZoomValue = 0;
    private int mMinZoomValue = 0;
    /**
     * Float accumulator behind ZOOM_VALUE, so changes smaller than one unit add up across events
     * instead of being lost to int truncation.
     */
    private float mCurrentCalculatedZoomValue;
    private ZoomRockerTouchEventListener mZoomRockerTouchEventListener;
    /**
     * Last slider position, logged on a side-button touch up.
     */
    private int mPosition;

    public ZoomRockerPresenter(CameraContext cameraContext, ZoomRockerContract.View view, boolean isMinimizedModeButtonSupported) {
        mView = view;
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mIsMinimizedModeButtonSupported = isMinimizedModeButtonSupported;
    }

    /**
     * Reports the rocker's visibility as the inverse of isChecked, so mode 1 reports it hidden,
     * then lets the view switch layout. It does nothing without the minimized mode button.
     */
    private void applyZoomRockerMode(boolean isChecked, boolean showAnimation) {
        if (!mIsMinimizedModeButtonSupported) {
            return;
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, !isChecked);
        mView.applyZoomRockerMode(isChecked, showAnimation);
    }

    /**
     * Needs scale zoom support and a non-resizable window. When this fails, start skips everything
     * after showing the key screen view.
     */
    private boolean isZoomRockerAvailable() {
        ZoomManager zoomManager = mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager();
        if (!zoomManager.isScaleZoomSupported()) {
            return false;
        }
        if (mCameraSettings.isResizableMode()) {
            return false;
        }
        return true;
    }

    /**
     * Shows the tips popup only while the popup manager has it enabled, then marks it not to show
     * again and stores its count plus one, e.g. 2 becomes 3.
     */
    private void showZoomRockerTips() {
        if (!mIsMinimizedModeButtonSupported) {
            return;
        }

        PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();
        PopupLayerManager.PopupId zoomRockerPopupId = PopupLayerManager.PopupId.ZOOM_ROCKER_TIPS;

        if (!popupLayerManager.isPopupEnabled(zoomRockerPopupId)) {
            return;
        }

        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(zoomRockerPopupId);
        mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(zoomRockerPopupId, false);
        int count = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(zoomRockerPopupId) + 1;
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(zoomRockerPopupId, count);
    }

    /**
     * Scales the accumulator by value percent, e.g. 1000 with value 3 gives 1030, then clamps it
     * to the range. It writes ZOOM_VALUE and the text only when the integer part differs from the
     * setting. 1000 with 0.04 gives 1000.4, which writes nothing but is kept for the next step.
     */
    private void updateZoomValue(float value) {
        mCurrentCalculatedZoomValue = mCurrentCalculatedZoomValue * (100 + value) / 100;

        if (mCurrentCalculatedZoomValue > mMaxZoomValue) {
            mCurrentCalculatedZoomValue = mMaxZoomValue;
        } else if (mCurrentCalculatedZoomValue < mMinZoomValue) {
            mCurrentCalculatedZoomValue = mMinZoomValue;
        }

        int zoomValue = (int) mCurrentCalculatedZoomValue;
        if (zoomValue != mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE)) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, (int) mCurrentCalculatedZoomValue);
            mView.updateZoomText((int) mCurrentCalculatedZoomValue);
        }
    }

    @Override
    public void clear() {
        // no-op
    }

    @Override
    public void onInitialize() {
        // no-op
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only while started (the slider listener marks it): the text is refreshed from the current
        // zoom value, and the theme is recomputed because each part's rotated bottom moves relative
        // to the preview's bottom edge.
        if (mView.getZoomRockerSlider().getZoomRockerEventListener() == null) {
            return;
        }
        mView.updateZoomText(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
        mView.updateDarkMode(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, mCameraContext.getCurrentWindowHeight());
    }

    @Override
    public void onToggleButtonClicked() {
        // Mode 1 toggles to 0, and any other stored value toggles to 1.
        int previousZoomRockerMode = mCameraSettings.get(CameraSettings.Key.ZOOM_ROCKER_MODE);
        int zoomRockerMode = previousZoomRockerMode == 1 ? 0 : 1;

        mCameraSettings.set(CameraSettings.Key.ZOOM_ROCKER_MODE, zoomRockerMode);

        applyZoomRockerMode(zoomRockerMode == 1, true);

        // The lens button log with zoom details is sent only when the mode turns on. The toggle
        // log always carries the mode from before the click.
        if (zoomRockerMode == 1) {
            SaLogUtil.sendSaLog(
                    SaLogEventId.ZOOM_ROCKER_LENS_BUTTON,
                    SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), mMinZoomValue)
            );
        }

        SaLogUtil.sendSaLog(
                SaLogEventId.ZOOM_ROCKER_LENS_TOGGLE_BUTTON,
                String.valueOf(previousZoomRockerMode)
        );
    }

    @Override
    public void onTouchedPositionChanged(int position) {
        mPosition = position;

        // Speed grows with the position's magnitude. Position 60 gives speed 5 and a 3 percent
        // change, -30 gives speed 2 and -0.6 percent, and 90 gives speed 8 and 7.2 percent.
        float speed = Math.abs(position) < THRESHOLD_NORMAL_VELOCITY ? SLOW_ZOOMING_VELOCITY :
                (Math.abs(position) < THRESHOLD_FAST_VELOCITY ? NORMAL_ZOOMING_VELOCITY : FAST_ZOOMING_VELOCITY);

        updateZoomValue(position * speed / 100);
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        // Lens shortcut visibility only moves the toggle button. The five exclusive views hide the
        // rocker while any of them is visible and show it, without the initial flag, once all are
        // gone. The tips popup drives the toggle button's attention animation.
        switch (viewId) {
            case KEY_SCREEN_ZOOM_LENS_SHORTCUT:
                mView.updateZoomRockerToggleButtonPosition(isVisible);
                break;

            case MENU_EXPOSURE_MONITOR:
            case SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_TYPE_TOAST:
            case SHOOTING_MODE_PRO_SLIDER:
            case KEY_SCREEN_ZOOM_GROUP:
            case MENU_AUDIO_INPUT:
                if (!isVisible) {
                    mMutualExclusiveViewSet.remove(viewId);
                } else {
                    mMutualExclusiveViewSet.add(viewId);
                }

                // E.g. the exposure monitor and the pro slider are both visible, then the slider
                // hides: the set still holds the monitor, so the rocker stays hidden.
                if (!mMutualExclusiveViewSet.isEmpty()) {
                    mView.hide();
                } else {
                    mView.show(false);
                }
                break;

            case POPUP_ZOOM_ROCKER_TIPS:
                if (isVisible) {
                    mView.startZoomRockerToggleButtonAttentionAnimation();
                } else {
                    mView.stopZoomRockerToggleButtonAttentionAnimation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onZoomRockerHide() {
        // no-op
    }

    @Override
    public void onZoomRockerMinusButtonPressed() {
        Log.d(TAG, "onZoomRockerMinusButtonPressed");
        // Steps down by 100 and truncates to a multiple of 100, e.g. 350 with minimum 100 gives
        // 250, then 200. The accumulator is reset too, so the next drag starts from the new value.
        int minusValue = Math.max(mMinZoomValue, mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) - 100) / 100 * 100;
        mCurrentCalculatedZoomValue = minusValue;
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, minusValue);
        mView.updateZoomText(minusValue);
    }

    @Override
    public void onZoomRockerPlusButtonPressed() {
        Log.d(TAG, "onZoomRockerPlusButtonPressed");
        // Steps up by 100, capped at the maximum, then truncates to a multiple of 100, e.g. 350
        // with maximum 1000 gives 450, then 400.
        int plusValue = Math.min(mMaxZoomValue, mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) + 100) / 100 * 100;
        mCurrentCalculatedZoomValue = plusValue;
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, plusValue);
        mView.updateZoomText(plusValue);
    }

    @Override
    public void onZoomRockerShow() {
        // Seeds the accumulator from the stored zoom. Without this it keeps its last value, and at
        // 0 the multiplicative update in updateZoomValue cannot move it.
        mCurrentCalculatedZoomValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        mView.updateZoomText((int) mCurrentCalculatedZoomValue);
    }

    @Override
    public void onZoomRockerSideButtonLongPressed() {
        // The outside listener is told first. The rocker then hides the same key screen view that
        // touch up shows again, and swaps the toggle button for the zoom text.
        Optional.ofNullable(mZoomRockerTouchEventListener).ifPresent(
                ZoomRockerTouchEventListener::onZoomRockerSideButtonLongPressed);
        RequestHelper.hideKeyScreenView(mCameraContext, 64);
        mView.hideZoomRockerToggleButton();
        mView.showZoomRockerText();
    }

    @Override
    public void onZoomRockerSideButtonLongPressing(boolean isPlusButton) {
        int direction = isPlusButton ? 1 : -1;
        // Each long-press tick changes zoom by 2 * 25 / 100 = 0.5 percent, e.g. 1000 becomes 1005
        // for plus and 995 for minus.
        updateZoomValue(direction * SLOW_ZOOMING_VELOCITY * 25 / 100);
    }

    @Override
    public void onZoomRockerTouchDown(boolean isSideButton) {
        if (mZoomRockerTouchEventListener != null) {
            mZoomRockerTouchEventListener.onZoomRockerTouchDown(isSideButton);
        }

        // Side-button touches get the same view swap as a long press, and every touch down hides
        // the zoom manager's own zoom text.
        if (isSideButton) {
            mView.hideZoomRockerToggleButton();
            mView.showZoomRockerText();
            RequestHelper.hideKeyScreenView(mCameraContext, 64);
        }

        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().hideZoomText(0);
    }

    @Override
    public void onZoomRockerTouchUp(boolean isSideButton) {
        if (mZoomRockerTouchEventListener != null) {
            mZoomRockerTouchEventListener.onZoomRockerTouchUp(isSideButton);

            // The slider position log is sent only when an outside listener is set and the touch
            // was on a side button.
            if (isSideButton) {
                SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_ZOOM, String.valueOf(mPosition));
            }
        }

        // Every touch up restores the key screen view and the toggle button, whether or not touch
        // down hid them, and calls showDivideAeAfLock on the preview overlay.
        RequestHelper.showKeyScreenView(mCameraContext, 64);
        mView.hideZoomRockerText();
        mView.showZoomRockerToggleButton();
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showDivideAeAfLock();
    }

    @Override
    public void onZoomSliderVisibilityChanged(boolean isHidden) {
        if (!mIsMinimizedModeButtonSupported) {
            return;
        }

        // While ZOOM_ROCKER_MODE is 1, applyZoomRockerMode has reported the rocker hidden and it
        // stays so. Otherwise its reported visibility follows the zoom slider's.
        if (mCameraSettings.get(CameraSettings.Key.ZOOM_ROCKER_MODE) == 1) {
            return;
        }

        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, !isHidden);
    }

    /**
     * Takes the maximum first, then the minimum. Both limits bound updateZoomValue and the plus
     * and minus buttons.
     */
    public void setZoomRange(int maxZoom, int minZoom) {
        mMaxZoomValue = maxZoom;
        mMinZoomValue = minZoom;
    }

    /**
     * Every forward checks this for null, so passing null turns forwarding off.
     */
    public void setZoomRockerEventListener(ZoomRockerTouchEventListener listener) {
        mZoomRockerTouchEventListener = listener;
    }

    @Override
    public void start() {
        // The key screen view is shown whenever zoom is supported at all, even if the rocker is
        // unavailable and the rest is skipped.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().getZoomCategory() != ZoomManager.ZoomCategory.NOT_SUPPORT) {
            RequestHelper.showKeyScreenView(mCameraContext, 64);
        }

        if (!isZoomRockerAvailable()) {
            return;
        }

        applyZoomRockerMode(mCameraSettings.get(CameraSettings.Key.ZOOM_ROCKER_MODE) == 1, false);

        mView.updateZoomText(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
        mView.updateDarkMode(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, mCameraContext.getCurrentWindowHeight());
        // This listener marks the presenter as started. The view ids registered below must match
        // the ones stop unregisters.
        mView.getZoomRockerSlider().setZoomRockerEventListener(this);
        mView.show(true);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().setZoomSliderVisibilityChangeListener(this);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                EnumSet.of(
                        ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                        ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_LENS_SHORTCUT,
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER,
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_TYPE_TOAST,
                        ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_MONITOR,
                        ViewVisibilityEventManager.ViewId.POPUP_ZOOM_ROCKER_TIPS,
                        ViewVisibilityEventManager.ViewId.MENU_AUDIO_INPUT),
                this);

        showZoomRockerTips();
    }

    @Override
    public void stop() {
        // The key screen view is hidden even when start returned early, but the teardown below
        // runs only if start reached the slider listener.
        RequestHelper.hideKeyScreenView(mCameraContext, 64);

        if (mView.getZoomRockerSlider().getZoomRockerEventListener() == null) {
            return;
        }

        mView.hide();
        mView.stopZoomRockerToggleButtonAttentionAnimation();
        mView.getZoomRockerSlider().setZoomRockerEventListener(null);
        // Clearing the set keeps views seen visible before stop from hiding the rocker after the
        // next start, since their hidden events are no longer received.
        mMutualExclusiveViewSet.clear();

        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().setZoomSliderVisibilityChangeListener(null);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                EnumSet.of(
                        ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                        ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_LENS_SHORTCUT,
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER,
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_TYPE_TOAST,
                        ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_MONITOR,
                        ViewVisibilityEventManager.ViewId.POPUP_ZOOM_ROCKER_TIPS,
                        ViewVisibilityEventManager.ViewId.MENU_AUDIO_INPUT),
                this);

        // Reports the rocker hidden last, whatever its mode.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, false);
    }

    /**
     * Optional observer: long presses and touch down and up are passed to it before the presenter
     * updates its own views.
     */
    public interface ZoomRockerTouchEventListener {
        void onZoomRockerSideButtonLongPressed();

        void onZoomRockerTouchDown(boolean isSideButton);

        void onZoomRockerTouchUp(boolean isSideButton);
    }
}
