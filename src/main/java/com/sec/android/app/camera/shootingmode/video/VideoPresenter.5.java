package com.sec.android.app.camera.shootingmode.video;

import android.graphics.Rect;
import android.os.Message;
import android.util.Log;

import animation.PreviewAnimations;
import config.CameraFeatures;
import app.feature2.CameraFeature;
import mapping.PreviewLutItemMapper;
import camera.interfaces.menu.ItemDisplayInfo;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.IndexedPredicate;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class VideoPresenter extends AbstractRecordingModePresenter<VideoContract.View> implements
        VideoContract.Presenter, CameraSettings.DimChangedListener,
        ViewVisibilityEventManager.VisibilityChangeListener,
        Engine.PreviewEventListener,
        CallbackManager.FaceDetectionListener,
        AeAfManager.AeAfUiStateChangeListener,
        CameraSettings.CameraIdChangedListener,
        KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener,
        CallbackManager.BrightnessValueListener,
        CameraOrientationEventManager.CameraOrientationEventListener,
        CallbackManager.StereoStateListener,
        ZoomRockerPresenter.ZoomRockerTouchEventListener {

    private ZoomRockerPresenter mZoomRockerPresenter;
    private boolean mIsShownTemperatureWarning = false;
    private final MainHandler mHandler = new MainHandler(this, 0);

    /**
     * Writes the selected LUT description into the maker settings, or an empty name when
     * PREVIEW_LUT is 0. Returns without writing anything when isPreviewLutAvailable() is true.
     */
    private void setPreviewLut(Engine.MakerSettings makerSettings) {
        if (isPreviewLutAvailable()) {
            return;
        }

        String selectedLutEffectName = "";
        // PREVIEW_LUT is used directly as an index into the filtered and mapped list, so it must
        // be below that list's size. A larger value makes List.get throw
        // IndexOutOfBoundsException.
        if (mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT) != 0) {
            Collection<ItemDisplayInfo> previewLuts = mCameraContext.getPreviewLutManager().getPreviewLutList();
            List<?> enabledPreviewLutList = previewLuts.stream()
                    .filter(new IndexedPredicate(19))
                    .map(new PreviewLutItemMapper(10, this, previewLuts))
                    .collect(Collectors.toList());
            // The cast relies on the mapper producing ItemDisplayInfo elements. The list is typed
            // List<?>, so the compiler does not check this.
            selectedLutEffectName = ((ItemDisplayInfo) enabledPreviewLutList
                    .get(mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT))).description;
        }
        makerSettings.set(MakerPublicKey.W, selectedLutEffectName);
    }

    private void setQuickTakeRecordingSaScreenId() {
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            // Facing 0 maps to the rear screen id. Every other facing value maps to the front one.
            SaLogScreenId quickTakeLockSaScreenId = mCameraContext.getCameraSettings().getCameraFacing() == 0
                    ? SaLogScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING :
                    SaLogScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING;
            SaLogUtil.setSaScreenId(quickTakeLockSaScreenId);
        }
    }

    private void setQuickTakeStatus(boolean enable) {
        Log.v("VideoPresenter", "setQuickTakeStatus : isLock=" + enable);

        // The boolean is stored as 1 or 0 because the setting holds ints.
        mCameraSettings.set(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS, enable ? 1 : 0);
    }

    private void showAutoFramingRecordingGuide() {
        if (isAutoFramingEnabled()) {
            mView.showAutoFramingRecordingGuide();
        }
    }

    private void showCleanHdmiNotSupportedDialog() {
        // All three conditions must hold: a Smart View connection, CLEAN_HDMI set to 1, and dual
        // recording enabled.
        if (Util.isSmartViewConnected(mCameraContext.getContext()) &&
                mCameraSettings.get(CameraSettings.Key.CLEAN_HDMI) == 1 &&
                isBraraTixEnabled()) {
            mCameraContext.getCameraDialogManager()
                    .showCameraDialog(CameraDialogManager.DialogId.CLEAN_HDMI_NOT_SUPPORTED_IN_DUAL_RECORDING_DLG);
        }
    }

    /**
     * This is a one-shot tip. Both branches disable DUAL_RECORDING_SAVE_TIPS, so after the first
     * pass with dual recording on, the early return always applies. When the save option is 1, the
     * tip is disabled without ever being shown.
     */
    private void showBraraTixSavePopup() {
        if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            if (isBraraTixEnabled()) {
                if (!mCameraContext.getLayerManager().getPopupLayerManager()
                        .isPopupEnabled(PopupLayerManager.PopupId.DUAL_RECORDING_SAVE_TIPS)) {
                    return;
                }

                if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .setPopupEnabled(PopupLayerManager.PopupId.DUAL_RECORDING_SAVE_TIPS, false);
                } else {
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .showPopup(PopupLayerManager.PopupId.DUAL_RECORDING_SAVE_TIPS);
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .setPopupEnabled(PopupLayerManager.PopupId.DUAL_RECORDING_SAVE_TIPS, false);
                }
            }
        }
    }

    private void showFilterMenu() {
        MenuLayerManager.MenuId menuId = mCameraSettings.getCameraFacing() == 1 ?
                MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS :
                MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS;
        // If the effects menu is already open, only a visibility event is sent, so the menu is not
        // shown a second time.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EFFECT, true);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(menuId);
        }
    }

    private void showLogVideoPopup() {
        if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            if (!mCameraContext.getLayerManager().getPopupLayerManager()
                    .isPopupEnabled(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO)) {
                return;
            }

            // Resizable mode and a running quick take suppress the tip, but the tip stays enabled
            // so it can appear later.
            if (mCameraSettings.isResizableMode() || mCameraSettings.isQuickTakeRecordingRunning()) {
                return;
            }

            if ((mCameraContext.getCameraSettings().get(CameraSettings.Key.LOG_VIDEO_MODE) == 0)
                    && (mCameraContext.getCameraSettings()
                    .isValueChangedFromDefaultValue(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR))
                    && (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                    "pref_key_log_video_tips_not_used_count",
                    0) != 1)) {
                int count = mCameraContext.getLayerManager().getPopupLayerManager()
                        .getPopupCount(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO);
                // The tip is shown at most once. The count and the show-again flag change only
                // when showPopup reports success, so a failed show can be retried.
                if (count < 1) {
                    if (mCameraContext.getLayerManager().getPopupLayerManager()
                            .showPopup(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO)) {
                        mCameraContext.getLayerManager().getPopupLayerManager()
                                .setPopupCount(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO, count + 1);
                        mCameraContext.getLayerManager().getPopupLayerManager()
                                .setAllowToShowAgain(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO, false);
                    }
                }
            }
        }
    }

    private void showMyFilterMenu() {
        // Objects.equals is null-safe. A missing extra does not match, so CREATE_MY_FILTER opens
        // instead.
        if (Objects.equals(mCameraContext.getActivity().getIntent().getStringExtra(
                "CREATE_MY_FILTER_SELECTED_IMAGE_URI"), "")) {
            // The extra is removed before the effects menu opens, so later calls see no extra and
            // go to the CREATE_MY_FILTER branch.
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            MenuLayerManager.MenuId menuId = mCameraSettings.getCameraFacing() == 1 ?
                    MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS :
                    MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS;
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(menuId);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(MenuLayerManager.MenuId.CREATE_MY_FILTER);
        }
    }

    private void showPipRect() {
        int state = mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE);
        int type = mCameraSettings.get(CameraSettings.Key.DUAL_PIP_TYPE);
        mView.showPipLayout(state, type);

        // The PIP layout is always refreshed. The engine effect rect is shown only when
        // DUAL_PIP_STATE is not 2.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE) != 2) {
            mEngine.showMultiCameraEffectPipRect();
        }
    }

    private void showQuickSettingList() {
        // Quick settings are skipped while recording is in progress and also during STARTING,
        // before isRecordingInProgress() turns true.
        if (!mRecordingManager.isRecordingInProgress() &&
                !RecordingManager.RecordingState.STARTING.equals(mRecordingManager.getRecordingState())) {
            RequestHelper.showKeyScreenView(mCameraContext, 128);
        }
    }

    private void showRecording360BtMicPopup(boolean recordingStarting) {
        if (isRecording360BtMicPopupAvailable(recordingStarting)) {
            if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
                return;
            }

            if (mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS)) {
                mCameraContext.getLayerManager().getPopupLayerManager()
                        .setAllowToShowAgain(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS, false);

                // Caps the tip at two showings. With a stored count of 0, count becomes 1 and is
                // saved. With a stored count of 1, count becomes 2, so the popup is disabled and
                // the count is not written.
                int count = mCameraContext.getLayerManager().getPopupLayerManager()
                        .getPopupCount(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS) + 1;
                if (count == 2) {
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .setPopupEnabled(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS, false);
                } else {
                    mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(
                            PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS, count);
                }
            }
        }
    }

    private void showRecording360BtMicPopupAfterStop(boolean recordingStarting) {
        final String PREF_KEY_360_BT_MIC_CAPTURE_COUNT =
                "pref_key_recording_360_bt_mic_capture_count";
        final String PREF_KEY_360_BT_MIC_AFTER_STOP = "pref_key_recording_360_bt_mic_after_stop";

        // Each call counts one more recording in preferences when the after-stop check allows it.
        // This happens before the popup check, so it runs even when no popup is shown.
        if (isRecording360BtMicPopupAfterStopAvailable()) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                    PREF_KEY_360_BT_MIC_CAPTURE_COUNT,
                    get360BtMicPopupRecordingCount() + 1);
        }

        if (isRecording360BtMicPopupAvailable(recordingStarting)) {
            if (mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS)) {
                mCameraContext.getLayerManager().getPopupLayerManager()
                        .setAllowToShowAgain(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS, false);

                // This flag is saved only when showPopup succeeds.
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                        PREF_KEY_360_BT_MIC_AFTER_STOP,
                        true);
            }
        }
    }

    private void showTorchHighTemperatureWarning() {
        // The flag is set before the popup is shown, so it stays true even if the popup does not
        // appear.
        mIsShownTemperatureWarning = true;
        String text = mCameraContext.getApplicationContext().getResources().getQuantityString(
                AppResources.plurals.toast_torch_high_temperature_warning,
                10,
                10,
                mCameraContext.getApplicationContext().getString(AppResources.string.SM_VIDEO));

        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(
                PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS, text);
    }

    private void startBackVideoNightMode() {
        if (mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO_MENU) == 0) {
            return;
        }

        // With the front camera the button is hidden, but the current NIGHT_VIDEO state is still
        // passed to the view.
        if (mCameraSettings.getCameraFacing() == 1) {
            mView.showNightButton(false, (mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1));
            return;
        }

        // A running quick take hides the night button. Otherwise the button background is
        // positioned from the preview bottom before the button is shown.
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            updateNightButton(false);
        } else {
            mView.updateNightButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
            updateNightButton(true);
        }
    }

    private void startQuickTakeRecording() {
        // The lock UI is set up only when locking is available and the button is not STOPPING. The
        // preview rect and startRecording() run in every case.
        if (isQuickTakeRecordingLockAvailable() && (mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getQuickTakeButtonState() != KeyScreenLayerManager.QuickTakeButtonState.STOPPING)) {
            // The listener is registered before the lock image appears, so touch-position updates
            // reach this presenter while the lock UI is visible.
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonTouchPositionUpdateListener(this);

            if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                Rect lastRecordbuttonLocalVisibleRect = mCameraContext.getLayerManager().getKeyScreenLayerManager()
                        .getViewVisibleRect(1);
                mView.applyQuickTakeLockTabletConstraint(lastRecordbuttonLocalVisibleRect);
            }

            mView.showQuickTakeLockImage(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        }
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());

        startRecording();

        VoiceAssistantManager.speakTtsImmediatelySkipPrevious(mCameraContext.getContext(),
                mCameraContext.getContext().getString(AppResources.string.quick_take_started)
                        + ". " + mCameraContext.getContext().getString(AppResources.string.quick_take_drag_up));

    }

    private void startZoomRocker() {
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) &&
                mZoomRockerPresenter != null) {
            // Max is passed before min, matching the order of setZoomRange's parameters.
            mZoomRockerPresenter.setZoomRange(mEngine.getMaxZoomLevel(), mEngine.getMinZoomLevel());
            mZoomRockerPresenter.start();
        }
    }

    private void stopZoomRocker() {
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) &&
                mZoomRockerPresenter != null) {
            mZoomRockerPresenter.stop();
        }
    }

    private void updateBriteLioButton(boolean isDisplayAvailable) {
        if (isBriteLioSupported(mEngine.getCapability())) {
            // Dual recording or night video hides the button even when display is requested. These
            // checks come first so they take priority over isDisplayAvailable.
            if (isBraraTixEnabled() || (mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1)) {
                mView.hideBriteLioView();
                return;
            }

            if (!isDisplayAvailable) {
                mView.hideBriteLioView();
                return;
            }

            // When this returns false the view is left as it is, not hidden.
            if (isBriteLioButtonDisplayAvailable()) {
                mView.showBriteLioView();
            }
        }
    }

    private void updateNightButton(boolean show) {
        // Nothing happens without the night-video feature or when NIGHT_VIDEO_MENU is 0. The front
        // camera is excluded as well.
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO) ||
                mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO_MENU) == 0) {
            return;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            return;
        }

        mView.showNightButton(show, (mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1));
    }

    private void updatePipCameraFacing(int lensFacing) {
        mView.updatePipContentDescription(lensFacing);
    }

    private void updatePipLayout() {
        if ((mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) == 1)) {
            // Debounce: any pending message 1 is dropped before a new one is posted. Rapid calls
            // therefore collapse into a single PIP update, 750 ms after the last call.
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            mHandler.sendMessageDelayed(Message.obtain(mHandler, 1), 750L);
        } else {
            mView.hidePipLayout();
        }
    }

    private void updatePipStandByLayout() {
        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE) != 1) {
            return;
        }

        // Only the standby state (DUAL_PIP_STATE 1) changes the menu. Save option 1 gets the size
        // toggle; any other value gets the size-off menu.
        if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
            mView.showPipSizeToggleMenu();
        } else {
            mView.showPipSizeOffMenu(true);
        }
    }

    private void updateRemainTimeIndicator(boolean updateRecordingTime) {
        // A false argument leaves the indicator untouched.
        if (updateRecordingTime) {
            if (isShowRemainTimeIndicatorRequired()) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager()
                        .showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
            } else {
                RequestHelper.hideRemainTimeIndicator(mCameraContext);
            }
        }
    }

    private void updateStereoCaptureWarning(int status) {
        // Status 0 clears both warnings even when the guide is not allowed. Other statuses only
        // turn a warning on. Statuses other than 1 and 11 are ignored.
        if (status == 0) {
            mView.updateStereoCaptureNearDetectorWarning(false);
            mView.updateStereoCaptureLowBrightnessWarning(false);

            return;
        }

        if (!isStereoWarningGuideDisplayAvailable()) {
            return;
        }

        if (status == 1) {
            mView.updateStereoCaptureNearDetectorWarning(true);
        } else if (status == 11) {
            mView.updateStereoCaptureLowBrightnessWarning(true);
        }
    }

    private void updateSuperSteadyLowBrightnessWarning(boolean show) {
        // Each blocker below hides the warning and returns before the show/hide decision. The
        // storage indicator is then not restored on those paths.
        if (PreviewAnimations.isPreviewAnimationRunning(mCameraContext)) {
            Log.w("VideoPresenter", "updateSuperSteadyLowBrightnessWarning : Preview animation is running. Return.");
            return;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                PopupLayerManager.PopupId.QUICK_SETTING,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING,
                PopupLayerManager.PopupId.FLASH_RESTRICTION,
                PopupLayerManager.PopupId.ZOOM_RESTRICTION,
                PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING)) {
            mView.hideSuperSteadyLowBrightnessWarning(false);
            return;
        }

        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR,
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE))) {
            mView.hideSuperSteadyLowBrightnessWarning(false);
            return;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive()) {
            mView.hideSuperSteadyLowBrightnessWarning(false);
            return;
        }

        if (isVideoResolutionChooserShowing()) {
            mView.hideSuperSteadyLowBrightnessWarning(false);
            return;
        }

        // The warning and the storage indicator are kept mutually exclusive: storage is hidden
        // while the warning shows and restored when it hides.
        if (show) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
            mView.showSuperSteadyLowBrightnessWarning(isRecordingInProgress());
        } else {
            mView.hideSuperSteadyLowBrightnessWarning(false);
            updateStorageIndicator();
        }
    }

    @Override
    public boolean cancelRecording() {
        // The zoom rocker is stopped before the base class cancels, so it is already inactive when
        // cancellation completes.
        stopZoomRocker();
        return super.cancelRecording();
    }


    /**
     * The static relays below forward their arguments unchanged to the owner's setting-change
     * handlers.
     */
    public static void relaySettingChangeEight(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner._lambda$initializeSettingChangeConsumerMap$8(key, oldValue, newValue);
    }

    public static void relaySettingChangeFive(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner._lambda$initializeSettingChangeConsumerMap$5(key, oldValue, newValue);
    }

    public static void relaySettingChangeSixteen(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner._lambda$initializeSettingChangeConsumerMap$16(key, oldValue, newValue);
    }

    public static void relaySuperSteadyChange(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.handleSuperSteadyChanged(key, oldValue, newValue);
    }

    public static void relayCameraSettingChange(CameraSettings.Key key, int oldValue, int newValue, CameraSettings.CameraSettingChangedListener listener) {
        _lambda$onCameraSettingChanged$0(key, oldValue, newValue, listener);
    }

    public static void relaySettingChangeThirteen(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner._lambda$initializeSettingChangeConsumerMap$13(key, oldValue, newValue);
    }

    public static void relaySettingChangeFifteen(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner._lambda$initializeSettingChangeConsumerMap$15(key, oldValue, newValue);
    }

}
