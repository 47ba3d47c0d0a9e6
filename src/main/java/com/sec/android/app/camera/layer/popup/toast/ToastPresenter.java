/*
 * Positions and shows a toast popup over the camera preview as the presenter for a
 * ToastContract.View. start() shows the view and registers this object for preview-size,
 * preview-layout and view-visibility events. Each of those callbacks then pushes new margins or a
 * new background range to the view. onUpdateLayout picks the margin from the popup ordinal,
 * orientation, recording state and device config, and always ends by refreshing the background
 * from the preview rect. mOrientation and mLineCount cache the last layout request so visibility
 * events can replay it, and stop() removes the listeners that start() added.
 */
package com.sec.android.app.camera.layer.popup.toast;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Region;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.EnumSet;

/**
 * Implements three listener interfaces so one instance can register with the preview animation
 * layer, the preview manager and the visibility event manager; the first two only reapply the
 * background, while the third may re-run the whole layout.
 */
public class ToastPresenter extends AbstractPopupPresenter<ToastContract.View> implements ToastContract.Presenter,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        PreviewManager.PreviewLayoutChangedListener,
        ViewVisibilityEventManager.VisibilityChangeListener {
    /**
     * Last orientation given to onUpdateLayout, 0 until the first call; background updates and the
     * orientation-0 checks in onVisibilityChanged read it.
     */
    private int mOrientation;
    /**
     * Last line count from onUpdateLayout, kept only so onVisibilityChanged can replay the same
     * layout.
     */
    private int mLineCount;
    /**
     * Set in start() for ZOOM_LOCK_TIPS when the zoom text shows, and by visibility events at
     * orientation 0; onUpdateLayout reads it in the 35/37 branch and, for ZOOM_LOCK_TIPS, in the
     * 79/69 branch.
     */
    private boolean mIsNeedPositionUp;

    public ToastPresenter(CameraContext cameraContext, ToastContract.View toastView, PopupLayerManager.PopupId popupId, CharSequence title, CharSequence message) {
        super(cameraContext, toastView, popupId);
        // Style is loaded before the text is set so the view already has it when title and message
        // arrive; nothing is shown until start().
        loadStyleFromResource();
        updateData(title, message);
    }

    private boolean isBeautyTypeOn() {
        return (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_PHOTO_BEAUTY) || mCameraSettings.get(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE) != 0)
                && (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_PHOTO_BEAUTY) || mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE) != 0)
                && (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_PHOTO_BODY) || mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) != 0)
                && !(mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_VIDEO_BODY) && mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE) == 0);
    }

    /**
     * True only when more than one timer shot is set and the overlay reports the timer showing; a
     * shot count of 0 or 1 gives false.
     */
    private boolean isIntervalTimerProgressBarActivated() {
        return mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT) > 1 &&
                mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing();
    }

    private  boolean isNeedToMinusTopMargin(int orientation) { // never on tablets; otherwise only at orientation 0 with an extra preview top offset
        if(ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET))
            return false;
        else
            return (orientation == 0) && getExtraPreviewTopOffset() != 0;
    }

    /**
     * All three must hold: recording, attach-video mode, and a positive requested size limit; a
     * limit of 0 means no progress bar.
     */
    private boolean isRecordingProgressbarActivated() {
        return mCameraContext.isRecording() && mCameraContext.getCameraSettings().isAttachVideoMode() && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0;
    }

    /**
     * Compares width and height exactly, so a 1080x1080 preview is square and 1080x1081 is not.
     */
    private boolean isSquareRatio() {
        Rect preview = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        return preview.width() == preview.height();
    }

    /**
     * While recording at orientation -90, the landscape bottom margin plus the recording-time
     * background height is passed as the first (top) margin; every other case clears all margins.
     */
    private void updateFocusEnhanceLayout(int orientation) {
        if (mCameraContext.isRecording() && orientation == -90) {
            Resources resources = mCameraContext.getApplicationContext().getResources();
            float marginBottom = resources.getDimension(R.dimen.help_guide_landscape_bottom_margin)
                    + resources.getDimension(AppResources.dimen.recording_time_background_height);
            mView.setMargin(marginBottom, 0.0f, 0.0f, 0.0f);
        } else {
            mView.setMargin(0.0f, 0.0f, 0.0f, 0.0f);
        }
    }

    /**
     * Starts from the bottom of the key-screen rect fetched with id 8 and adds the recording
     * offset. On tablets that is the resizable margin plus the TOP_GUIDE_LINE fraction of window
     * height: with bottom 200, guideline 0.1 on a 1000-pixel window and margin 20, the result is
     * 200 + 20 + 100 = 320.
     */
    private void updateResizableModeLayout() {
        Resources resources = mCameraContext.getApplicationContext().getResources();
        float toastTopPadding = mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(8).bottom;
        if(mCameraContext.isRecording()) {
            if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                float topGuideline = ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE) * mCameraContext.getCurrentWindowHeight();
                toastTopPadding += resources.getDimension(AppResources.dimen.resizable_recording_progressbar_margin_top) + topGuideline;
            } else {
                toastTopPadding += resources.getDimension(AppResources.dimen.recording_progressbar_group_pos_y);
            }
        }
        // Checked separately from the recording offset, so the progress bar height stacks on top
        // of it.
        if (isRecordingProgressbarActivated()) {
            toastTopPadding += resources.getDimension(AppResources.dimen.recording_progressbar_group_height);
        }
        mView.setMargin(toastTopPadding, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public boolean isResizableMode() {
        return mCameraContext.getCameraSettings().isResizableMode();
    }

///// PreviewAnimationViewSizeChangeListener
    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean isAnimating, boolean isShowView) {
        // Only the vertical extent of the animated rect is used, together with the cached
        // orientation; isAnimating and isShowView are ignored.
        mView.setToastBackground(mOrientation, rect.top, rect.bottom);
    }

///// end of PreviewAnimationViewSizeChangeListener

    @Override
    public void onPreviewLayoutChanged() {
        // Registered only on tablets in resizable mode (see start); other devices get background
        // updates only from the animation listener, onUpdateLayout and start().
        mView.setToastBackground(mOrientation, mCameraContext.getPreviewManager().getPreviewLayoutRect().top,
                mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public boolean onPreviewTouchRequested(int x, int y) {
        // Quick setting and exposure metering toasts return true only when the touch lies inside
        // the visible quick setting region. Auto framing toasts always return false, and every
        // other popup returns true.
        switch (mPopupId) {
            case QUICK_SETTING:
            case EXPOSURE_METERING_SETTING:
                Region quickSettingRegion = mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion();
                return quickSettingRegion.contains(x, y);
            case AUTO_FRAMING_ON_SETTING:
            case AUTO_FRAMING_OFF_SETTING:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onUpdateLayout(int orientation, int lineCount) {
        // Cached before the switch so later visibility and size events reuse these values.
        mOrientation = orientation;
        mLineCount = lineCount;

        Resources resources = mCameraContext.getApplicationContext().getResources();

        // cases are PopupId ordinals
        switch (mPopupId.ordinal()) {
            case 35:
            case 37:
                // Position-up takes priority here: the negated pro item group height becomes the
                // top margin, so a 120-pixel group gives -120.
                if (mIsNeedPositionUp) {
                    mView.setMargin(-resources.getDimension(AppResources.dimen.pro_item_group_height), 0.0f, 0.0f, 0.0f);
                } else {
                    PreviewManager previewManager = mCameraContext.getPreviewManager();
                    Rect rect = previewManager.getPreviewLayoutRect();

                    // The extra margin applies only at orientation 0 with more than one text line
                    // on a square preview; otherwise all margins are cleared.
                    if ((mOrientation == 0 && mLineCount > 1) && (rect.height() == rect.width())) {
                        float bottomMargin = resources.getDimension(R.dimen.overlay_layout_toast_bottom_margin);
                        mView.setMargin(bottomMargin, 0.0f, 0.0f, 0.0f);
                    } else {
                        mView.setMargin(0.0f, 0.0f, 0.0f, 0.0f);
                    }
                }
                break;
            case 43:
            case 41:
            case 40:
            case 36:
            case 38:
            case 39:
            case 65:
            case 66:
            case 70:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 50:
            case 33:
            case 10:
            case 32:
            case 77:
            case 34:
            case 80:
            case 81:
            case 83:
            case 84:
                // Resizable mode uses its own top-padding calculation and skips every branch
                // below.
                if (isResizableMode()) {
                    updateResizableModeLayout();
                }
                else {
                    // Branches are tried in order and the first match wins: attach-mode progress
                    // bar, then recording in a mode that supports it, then minus-top-margin
                    // devices, then the interval timer at a nonzero orientation.
                    if (isRecordingProgressbarActivated()) {
                        float topMargin = resources.getDimension(AppResources.dimen.recording_progressbar_group_pos_y) +
                                resources.getDimension(AppResources.dimen.recording_progressbar_group_landscape_margin);
                        mView.setMargin(topMargin, 0.0f, 0.0f, 0.0f);
                    }
                    else if (mCameraContext.isRecording() && mCameraContext.getShootingModeFeature().isRecordingSupported()) {
                        float bottomMargin;
                        // The square-preview margin is used only on phones at orientation 0 for
                        // these three popups; all others take the help-guide landscape margin, and
                        // both add the recording-time background height.
                        if (!ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET) && isSquareRatio() && (
                                mPopupId.equals(PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR) ||
                                mPopupId.equals(PopupLayerManager.PopupId.ZOOM_RESTRICTION) ||
                                mPopupId.equals(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING)) &&
                                mOrientation == 0) {
                            bottomMargin = resources.getDimension(R.dimen.overlay_layout_toast_top_margin_preview_square) +
                                    resources.getDimension(AppResources.dimen.recording_time_background_height);
                        }
                        else {
                            bottomMargin = resources.getDimension(R.dimen.help_guide_landscape_bottom_margin) +
                                    resources.getDimension(AppResources.dimen.recording_time_background_height);

                        }
                        mView.setMargin(bottomMargin, 0.0f, 0.0f, 0.0f);
                    }
                    else if (isNeedToMinusTopMargin(mOrientation)) {
                        // Starts negative and may be raised: a 40-pixel top margin with a 16-pixel
                        // quick-setting-indicator offset gives -24.
                        float topMargin = -resources.getDimension(R.dimen.overlay_layout_toast_top_margin);

                        if (mPopupId.equals(PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR)) {
                            topMargin += resources.getDimension(R.dimen.overlay_layout_toast_quick_setting_indicator_top_margin);
                        }

                        int cameraFacing = mCameraContext.getCameraSettings().getCameraFacing();
                        // The negative margin is dropped only for camera facing 0 on a device
                        // without high-resolution zoom while a high-resolution size is selected.
                        if (cameraFacing != 0 || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_HIGH_RESOLUTION_ZOOM)
                                || !CameraResolution.isHighResolution(mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))) {
                            mView.setMargin(topMargin, 0.0f, 0.0f, 0.0f);
                        } else {
                            mView.setMargin(0.0f, 0.0f, 0.0f, 0.0f);
                        }
                    }
                    else if (mOrientation != 0 && isIntervalTimerProgressBarActivated()) {
                        // The dot layer height is added on top of the normal toast top margin so
                        // the toast clears the interval progress dots.
                        float topMargin = resources.getDimension(R.dimen.overlay_layout_toast_top_margin) +
                                resources.getDimension(AppResources.dimen.timer_interval_progress_dot_layer_height);
                        mView.setMargin(topMargin, 0.0f, 0.0f, 0.0f);
                    }
                    else {
                        mView.setMargin(0.0f, 0.0f, 0.0f, 0.0f);
                    }
                }
                break;
            case 79:
            case 69:
                {
                    // Stays 0 unless orientation is 0; this is the only branch that sets the
                    // second (bottom) argument of setMargin.
                    float bottomMargin = 0.0f;
                    if (mOrientation == 0) {
                        PreviewManager previewManager = mCameraContext.getPreviewManager();
                        Rect rect = previewManager.getPreviewLayoutRect();
                        if (rect.height() == rect.width()) {
                            float windowHeight = mCameraContext.getCurrentWindowHeight();
                            // For a square preview, the margin is the gap between the
                            // BOTTOM_GUIDE_LINE fraction of window height and the preview bottom.
                            // With 0.8 of 2000, that is 1600 minus a bottom of 1500, giving 100;
                            // it goes negative if the preview extends past the guide line.
                            bottomMargin = ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE) * windowHeight - rect.bottom;
                        } else if (PopupLayerManager.PopupId.ZOOM_LOCK_TIPS.equals(mPopupId) && mIsNeedPositionUp) {
                            bottomMargin = resources.getDimension(AppResources.dimen.smart_tips_zoom_lock_portrait_bottom_margin_zoom_bar_extended);
                        }
                    }
                    mView.setMargin(0.0f, bottomMargin, 0.0f, 0.0f);
                }
                break;
            case 49:
            case 48:
                // Margins here depend only on recording state and orientation -90.
                updateFocusEnhanceLayout(mOrientation);
                break;
            case 30:
            case 73:
            case 31:
            case 74:
            case 75:
                // Only orientation 0 gets a margin: the positive beauty menu margin on tablets and
                // the negated item group height elsewhere.
                if (mOrientation == 0) {
                    float bottomMargin;
                    if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                        bottomMargin = resources.getDimension(AppResources.dimen.beauty_menu_toast_bottom_margin);
                    }
                    else {
                        bottomMargin = -resources.getDimension(R.dimen.manual_beauty_item_group_height);
                    }
                    mView.setMargin(bottomMargin, 0.0f, 0.0f, 0.0f);
                } else {
                    mView.setMargin(0.0f, 0.0f, 0.0f, 0.0f);
                }
                break;
            case 86:
                // The slider indicator margin applies only at orientation 0; any other orientation
                // clears it.
                if (mOrientation == 0) {
                    float topMargin = resources.getDimension(R.dimen.overlay_layout_toast_hyper_lapse_slider_indicator_top_margin);
                    mView.setMargin(topMargin, 0.0f, 0.0f, 0.0f);
                } else {
                    mView.setMargin(0.0f, 0.0f, 0.0f, 0.0f);
                }
                break;
            default:
                // Popups outside the listed ordinals always get zero margins.
                mView.setMargin(0.0f, 0.0f, 0.0f, 0.0f);
                break;
        }

        // Every branch reaches this step, so the background is refreshed from the preview rect
        // after any margin change.
        PreviewManager previewManager = mCameraContext.getPreviewManager();
        Rect rect = previewManager.getPreviewLayoutRect();
        mView.setToastBackground(mOrientation, rect.top, rect.bottom);
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId event, boolean visible) {
        // Only these two ids are handled; start() subscribes ZOOM_LOCK_TIPS to both and other
        // popups to the first only.
        if (event == ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL ||
            event == ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP) {
            // At any other orientation the event is ignored, and mIsNeedPositionUp keeps its old
            // value.
            if (mOrientation == 0) {
                mIsNeedPositionUp = visible;
                // Replays the cached orientation and line count so that only the position flag
                // differs from the last layout.
                onUpdateLayout(mOrientation, mLineCount);
            }
        }
    }

    @Override
    public void start() {
        super.start();

        /*
         * in the case it tries to show the ZOOM_LOCK_TIPS pop-up while the ZOOM_BAR is shown on a screen,
         * 1. update the toast position over the ZOOM_BAR by updated the variable "mIsNeedPositionUp"
         * 2. register the listener to track the change of the ZOOM_BAR position
         */
        if (mPopupId == PopupLayerManager.PopupId.ZOOM_LOCK_TIPS) {
            // The flag is only set to true here; it returns to false through a later visibility
            // event at orientation 0.
            if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTextShowing()) {
                mIsNeedPositionUp = true;
            }
        }

        PreviewManager previewManager = mCameraContext.getPreviewManager();
        Rect rect = previewManager.getPreviewLayoutRect();

        // Uses mOrientation, which is still 0 if onUpdateLayout has not run yet.
        mView.setToastBackground(mOrientation, rect.top, rect.bottom);

        // isNeedPartialBlur comes from the base presenter and decides the blur flag handed to the
        // view.
        mView.showToastPopup(isNeedPartialBlur());

        // This condition matches the one in stop(), so registration and unregistration pair up
        // while resizable mode is unchanged.
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET) && isResizableMode()) {
            mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        }

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                        .registerPreviewAnimationViewSizeChangeListener(this);

        // ZOOM_LOCK_TIPS also listens to the zoom group so that mIsNeedPositionUp follows the zoom
        // bar.
        EnumSet<ViewVisibilityEventManager.ViewId> visibilityEvent;
        if (mPopupId == PopupLayerManager.PopupId.ZOOM_LOCK_TIPS) {
            visibilityEvent = EnumSet.of(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL,
                                            ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP);
        } else {
            visibilityEvent = EnumSet.of(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL);
        }

        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(visibilityEvent, this);
    }

    @Override
    public void stop() {
        super.stop();

        // Mirrors start(): the same tablet-and-resizable condition and the same event set per
        // popup id.
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET) && isResizableMode()) {
            mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        }

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                        .unregisterPreviewAnimationViewSizeChangeListener(this);

        EnumSet<ViewVisibilityEventManager.ViewId> visibilityEvent;
        if (mPopupId == PopupLayerManager.PopupId.ZOOM_LOCK_TIPS) {
            visibilityEvent = EnumSet.of(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL,
                                            ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP);
        } else {
            visibilityEvent = EnumSet.of(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL);
        }

        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(visibilityEvent, this);

        // Clears any pending hide animation on the view after the listeners are removed.
        mView.clearHideAnimation();
    }

    @Override
    public boolean updateData(CharSequence title, CharSequence message) {
        // Always reports success; the text is handed to the view without any checks.
        mView.setData(title, message);

        return true;
    }
}
