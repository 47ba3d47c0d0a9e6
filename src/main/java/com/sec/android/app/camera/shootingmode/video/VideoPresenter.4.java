package com.sec.android.app.camera.shootingmode.video;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PreviewLutManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.Util;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import camera.interfaces.menu.ItemDisplayInfo;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the presenter for video mode. It reacts to setting, visibility, preview, face, AE/AF,
 * orientation, stereo and zoom-rocker events and sends the recording analytics events.
 */
public class VideoPresenter extends AbstractRecordingModePresenter<VideoContract.View>
        implements VideoContract.Presenter,
        CameraSettings.DimChangedListener, ViewVisibilityEventManager.VisibilityChangeListener,
        Engine.PreviewEventListener, CallbackManager.FaceDetectionListener, AeAfManager.AeAfUiStateChangeListener,
        CameraSettings.CameraIdChangedListener, KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener,
        CallbackManager.BrightnessValueListener, CameraOrientationEventManager.CameraOrientationEventListener,
        CallbackManager.StereoStateListener, ZoomRockerPresenter.ZoomRockerTouchEventListener {
    /**
     * Integer.MIN_VALUE marks that no back torch value has been saved, so restorePreviousTorch
     * leaves BACK_TORCH untouched until a real value is stored here.
     */
    private int mBackTorchValueWhileRecording = Integer.MIN_VALUE;

    /**
     * These adapters match the setting-listener signature. The key is ignored, and only the values
     * the handler needs are passed on.
     */
    private void onApvIndicatorSettingChanged(Key key, int oldValue, int newValue) {
        handleApvIndicatorValueChanged(oldValue, newValue);
    }

    private void onApvIndicatorRelatedSettingChanged(Key key, int oldValue, int newValue) {
        handleApvIndicatorValueChanged(oldValue, newValue);
    }

    private void onNightVideoSettingChanged(Key key, int oldValue, int newValue) {
        handleNightVideoChanged(oldValue, newValue);
    }

    private void onNightVideoMenuSettingChanged(Key key, int oldValue, int newValue) {
        handleNightVideoMenuChanged(oldValue, newValue);
    }

    /**
     * The handler takes no values; log mode is re-read from the current settings.
     */
    private void onLogVideoModeSettingChanged(Key key, int oldValue, int newValue) {
        handleLogVideoModeChanged();
    }

    private void onVideoFormatSettingChanged(Key key, int oldValue, int newValue) {
        handleVideoFormatChanged(oldValue, newValue);
    }

    /**
     * This adapter and the one below both ignore the values and re-evaluate the low-performance
     * beauty type.
     */
    private void onBeautyPerformanceSettingChanged(Key key, int oldValue, int newValue) {
        handleVideoBeautyLowPerformanceType();
    }

    private void onBeautyPerformanceRelatedSettingChanged(Key key, int oldValue, int newValue) {
        handleVideoBeautyLowPerformanceType();
    }

    /**
     * Only the new level is needed; the old value is dropped.
     */
    private void onBackVideoBeautyLevelSettingChanged(Key key, int oldValue, int newValue) {
        handleBackVideoBeautyLevel(newValue);
    }

    private void onLensSettingChanged(Key key, int oldValue, int newValue) {
        handleLensChanged(oldValue, newValue);
    }

    private void onAutoFramingLensSettingChanged(Key key, int oldValue, int newValue) {
        handleAutoFramingLensChanged(oldValue, newValue);
    }

    private void onDualPipSettingChanged(Key key, int oldValue, int newValue) {
        handleDualPipStateChange(oldValue, newValue);
    }

    private void onShootingModeChooserMenuVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean visible) {
        handleShootingModeChooserMenuVisibilityChanged(visible);
    }

    /**
     * This forwards unchanged. The listener must not be null.
     */
    private static void notifyCameraSettingChanged(Key key, int oldValue, int newValue,
            CameraSettings.CameraSettingChangedListener listener) {
        listener.onCameraSettingChanged(key, oldValue, newValue);
    }

    private static void notifyVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean visible,
            ViewVisibilityEventManager.VisibilityChangeListener listener) {
        listener.onVisibilityChanged(id, visible);
    }

    private static boolean isSdrPreviewLut(PreviewLutManager.PreviewLut lut) {
        // A null title makes this false even for an "SDR" type. A null type also gives false. The
        // lut itself must not be null.
        return lut.getTitle() != null && "SDR".equals(lut.getLutType());
    }

    private ItemDisplayInfo toListItem(ArrayList list, PreviewLutManager.PreviewLut lut) {
        // indexOf compares with equals and returns -1 when the lut is not in the list. That -1 is
        // passed on unchanged.
        return getListItem(list, list.indexOf(lut));
    }

    // Static entry points through which the setting and visibility consumers reach this presenter.
    public static void dispatchShootingModeChooserMenuVisibility(VideoPresenter presenter,
            ViewVisibilityEventManager.ViewId id, boolean visible) {
        presenter.onShootingModeChooserMenuVisibilityChanged(id, visible);
    }

    public static void dispatchAutoFramingChanged(VideoPresenter presenter, Key key, int oldValue, int newValue) {
        presenter.handleAutoFramingChanged(key, oldValue, newValue);
    }

    public static void dispatchBraraTixSaveOptionChange(VideoPresenter presenter) {
        presenter.runBraraTixSaveOptionChange();
    }

    /**
     * This ends a quick-take recording and leaves the quick-take state before switching the
     * shooting mode.
     */
    private void onQuickTakeRecordingFinished() {
        // The lock image is hidden and the status reset before the mode change. The touch-position
        // listener is cleared so that no further updates reach this presenter.
        mView.hideQuickTakeLockImage();
        mCameraSettings.set(Key.QUICK_TAKE_RECORDING_STATUS, 0);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonTouchPositionUpdateListener(null);
        // Mode 0 is passed with false; the switch happens only after the quick-take state above is
        // cleared.
        mCameraContext.changeShootingMode(0, false);
    }

    public static void dispatchApvIndicatorRelatedSettingChanged(VideoPresenter presenter, Key key, int oldValue,
            int newValue) {
        presenter.onApvIndicatorRelatedSettingChanged(key, oldValue, newValue);
    }

    public static void dispatchStereoCapture(VideoPresenter presenter, Key key, int oldValue, int newValue) {
        presenter.handleStereoCapture(key, oldValue, newValue);
    }

    public static void dispatchConsumerMapSettingChanged(VideoPresenter presenter, Key key, int oldValue,
            int newValue) {
        presenter.onConsumerMapSettingChanged(key, oldValue, newValue);
    }

    private void reconnectMaker() {
        // Outside an activated shooting mode this is a no-op, so the engine is never asked to
        // reconnect then.
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }
        mEngine.reconnectMaker();
    }

    /**
     * The torch is restored only if a value was saved during recording. Otherwise the user's
     * current setting stays.
     */
    private void restorePreviousTorch() {
        // Only facing 0 restores the torch, because only BACK_TORCH is written. Both the manager's
        // restore flag and a saved value are needed.
        if (mCameraSettings.getCameraFacing() == 0) {
            if (mRecordingManager.isRestoreAutoTorchRequired() && mBackTorchValueWhileRecording != Integer.MIN_VALUE) {
                mCameraSettings.set(Key.BACK_TORCH, mBackTorchValueWhileRecording);
            }
        }
    }

    public static boolean dispatchIsSdrPreviewLut(PreviewLutManager.PreviewLut lut) {
        return isSdrPreviewLut(lut);
    }

    private void sendSaLogForMovePip() {
        SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_IN_VIDEO_MODE_MOVE_PIP);
    }

    /**
     * This logs a quick-take stop with the lock state and the duration, both as a detail id and as
     * seconds.
     */
    private void sendSaLogQuickTakeRecordingStopped() {
        HashMap<SaLogEventKey, String> values = new HashMap<>();
        // This reads the status that onQuickTakeRecordingFinished resets to 0. If that reset runs
        // first, every stop is logged as the unlock state. Only status 1 counts as locked.
        values.put(mCameraSettings.get(Key.QUICK_TAKE_RECORDING_STATUS) == 1 ?
                SaLogEventKey.CAMERA_STOP_QUICK_TAKE_RECORDING_IN_LOCK_STATE : SaLogEventKey.CAMERA_STOP_QUICK_TAKE_RECORDING_IN_UNLOCK_STATE,
                SaLogDetailConverter.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTimeInMs()).getId());
        // Integer division truncates to whole seconds, e.g. 2999 ms is logged as 2.
        SaLogUtil.sendSaLog(mCameraSettings.getCameraFacing() == 0 ?
                SaLogEventId.BACK_STOP_QUICK_TAKE_RECORDING : SaLogEventId.FRONT_STOP_QUICK_TAKE_RECORDING, mRecordingManager.getTotalRecordingTimeInMs() / 1000L, values);
    }

    /**
     * This builds one event per recording start. The event id and most keys depend on facing. The
     * LOG, APV, LUT, dual-recording, audio and exposure entries are added for both facings.
     */
    private void sendSaLogRecordingStarted() {
        // HashMap keeps the last put for a key, so a repeated key would overwrite the earlier
        // value.
        HashMap<SaLogEventKey, String> saLogEvents = new HashMap<>();
        SaLogEventId saLogEvent;
        int facing = mCameraSettings.getCameraFacing();
        // Only facing 1 takes the front branch. Every other facing value is logged as a back
        // recording.
        if (facing == 1) {
            saLogEvent = SaLogEventId.FRONT_VIDEO_RECORD;
            // Front orientation passes true and the SAVE_AS_FLIPPED state, so a mirrored save
            // changes the logged orientation. The back branch passes false for both.
            saLogEvents.put(SaLogEventKey.FRONT_VIDEO_RECORD_ORIENTATION, Util.getOrientationString(mEngine.getRecordingManager().getRecordingOrientation(),
                    mEngine.getCapability().getSensorOrientation(), true, mCameraSettings.get(Key.SAVE_AS_FLIPPED) == 1));
            saLogEvents.put(SaLogEventKey.FRONT_VIDEO_RECORD_METHOD, SaLogDetailConverter.getDetailByRecordingInputType(getRecordingInputType()));
            saLogEvents.put(SaLogEventKey.FRONT_VIDEO_RECORD_RESOLUTION, RecordingUtil.getResolutionStringForLogging(
                    Resolution.getResolution(mCameraSettings.get(Key.CAMCORDER_RESOLUTION))));
            RequestHelper.putSettingStringMapping(mCameraSettings, Key.VIDEO_BEAUTY_LEVEL, saLogEvents, SaLogEventKey.FRONT_VIDEO_RECORD_BEAUTY);
            saLogEvents.put(SaLogEventKey.FRONT_VIDEO_RECORD_BRIGHTNESS_VALUE, String.valueOf(SaLogUtil.getBrightnessValue(
                    mEngine.getRecordingManager().getBrightnessValue())));
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                saLogEvents.put(SaLogEventKey.FRONT_VIDEO_RECORD_AUTO_FRAMING,
                        Integer.toString(mCameraSettings.get(Key.VIDEO_AUTO_FRAMING) != 1 ? 1 : 0));
            }
        } else {
            saLogEvent = SaLogEventId.BACK_VIDEO_RECORD;
            saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_ORIENTATION, Util.getOrientationString(mEngine.getRecordingManager().getRecordingOrientation(),
                    mEngine.getCapability().getSensorOrientation(), false, false));
            saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_METHOD, SaLogDetailConverter.getDetailByRecordingInputType(getRecordingInputType()));

            updateSALogFlashCustomDimen(saLogEvents);
            updateBackCameraLevelGuideEventLog(saLogEvents);

            saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_LENS,
                    SaLogDetailConverter.getLensType(mEngine.getSeamlessZoomValueArray(), mCameraSettings.get(Key.ZOOM_VALUE)));
            RequestHelper.putSettingStringMapping(mCameraSettings, Key.SUPER_VIDEO_STABILIZATION, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_SUPER_STABILIZATION);
            // The stabilization resolution is added only while super stabilization is non-zero.
            // BACK_VIDEO_RECORD_RESOLUTION below is always added from the same setting.
            if (mCameraSettings.get(Key.SUPER_VIDEO_STABILIZATION) != 0) {
                saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_SUPER_STABILIZATION_RESOLUTION,
                        RecordingUtil.getResolutionStringForLogging(Resolution.getResolution(mCameraSettings.get(Key.CAMCORDER_RESOLUTION))));
            }
            saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_RESOLUTION,
                    RecordingUtil.getResolutionStringForLogging(
                            Resolution.getResolution(mCameraSettings.get(Key.CAMCORDER_RESOLUTION))));
            RequestHelper.putSettingStringMapping(mCameraSettings, Key.VIDEO_BEAUTY_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BEAUTY);
            saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_BRIGHTNESS_VALUE, String.valueOf(SaLogUtil.getBrightnessValue(
                    mEngine.getRecordingManager().getBrightnessValue())));
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                RequestHelper.putSettingStringMapping(mCameraSettings, Key.STEREO_VIDEO, saLogEvents,
                        SaLogEventKey.BACK_VIDEO_RECORD_STEREO_CAPTURE);
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_AUTO_FRAMING,
                        Integer.toString(mCameraSettings.get(Key.VIDEO_AUTO_FRAMING) != 1 ? 1 : 0));
            }
            saLogEvents.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ZOOM,
                    SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(Key.ZOOM_VALUE), mEngine.getMinZoomLevel()));
            // The lens type is logged only for the LEVEL zoom category, since it is looked up in
            // that manager's lens list.
            if (getZoomManager().getZoomCategory() == ZoomManager.ZoomCategory.LEVEL) {
                saLogEvents.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ZOOM_LEVEL_LENS_TYPE,
                        SaLogDetailConverter.getZoomLevelLensType(getZoomManager().getLensList(), mCameraSettings.get(Key.ZOOM_VALUE)));
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BODY_BEAUTY)) {
                RequestHelper.putSettingStringMapping(mCameraSettings, Key.BACK_VIDEO_BODY_BEAUTY_TYPE, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY);
                RequestHelper.putSettingStringMapping(mCameraSettings, Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_WHOLE_BODY);
                RequestHelper.putSettingStringMapping(mCameraSettings, Key.BACK_VIDEO_BODY_HEAD_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_HEAD);
                RequestHelper.putSettingStringMapping(mCameraSettings, Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_SHOULDER);
                RequestHelper.putSettingStringMapping(mCameraSettings, Key.BACK_VIDEO_BODY_WAIST_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_WAIST);
                RequestHelper.putSettingStringMapping(mCameraSettings, Key.BACK_VIDEO_BODY_HIPS_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_HIPS);
                RequestHelper.putSettingStringMapping(mCameraSettings, Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_LEGS_THICKNESS);
                RequestHelper.putSettingStringMapping(mCameraSettings, Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_LEGS_LENGTH);
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR10_PLUS_RECORDING)) {
                // The HDR10 value comes from HDR10_PLUS when the HDR videos menu is supported,
                // otherwise from HDR10_RECORDING. Both are logged under the same key.
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
                    RequestHelper.putSettingStringMapping(mCameraSettings, Key.HDR10_PLUS, saLogEvents, SaLogEventKey.VIDEO_RECORD_HDR10);
                } else {
                    RequestHelper.putSettingStringMapping(mCameraSettings, Key.HDR10_RECORDING, saLogEvents, SaLogEventKey.VIDEO_RECORD_HDR10);
                }
                RequestHelper.putSettingStringMapping(mCameraSettings, Key.HLG, saLogEvents, SaLogEventKey.VIDEO_RECORD_HLG);
            }
            RequestHelper.putSettingStringMapping(mCameraSettings, Key.ZOOM_IN_MIC_V2, saLogEvents, SaLogEventKey.VIDEO_SETTINGS_ZOOM_IN_MIC);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
            RequestHelper.putSettingStringMapping(mCameraSettings, Key.LOG_VIDEO, saLogEvents, SaLogEventKey.VIDEO_RECORD_LOG);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_APV)) {
            saLogEvents.put(SaLogEventKey.APV_OPTIONS,
                    SaLogDetailConverter.getApvOptions(mCameraSettings.get(Key.APV_LOG_INDICATOR), mCameraSettings.get(Key.APV_CAPTURE_TYPE), mCameraSettings.get(Key.APV_PROFILE)));
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            saLogEvents.put(SaLogEventKey.VIDEO_RECORD_LUT, SaLogDetailConverter.getPreviewLutValue(mCameraSettings.get(Key.PREVIEW_LUT)));
        }
        // The dual-recording state and its save option are logged together and only on devices
        // that support the feature.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
            RequestHelper.putSettingStringMapping(mCameraSettings, Key.DUAL_RECORDING_IN_VIDEO_MODE, saLogEvents, SaLogEventKey.VIDEO_RECORD_DUAL_RECORDING);
            RequestHelper.putSettingStringMapping(mCameraSettings, Key.MULTI_RECORDING_SAVE_OPTION, saLogEvents, SaLogEventKey.VIDEO_SETTINGS_DUAL_RECORDING_SAVE_OPTIONS);
        }
        RequestHelper.putSettingStringMapping(mCameraSettings, Key.AUDIO_PLAYBACK, saLogEvents, SaLogEventKey.VIDEO_RECORD_AUDIO_PLAYBACK);
        // The total value combines the manual and touch exposure values. The quick value below
        // logs the manual one alone.
        saLogEvents.put(SaLogEventKey.VIDEO_RECORD_TOTAL_EXPOSURE_VALUE,
                SaLogDetailConverter.getTotalExposureValueDetail(mCameraSettings.get(Key.EXPOSURE_VALUE), mCameraSettings.get(Key.TOUCH_EXPOSURE_VALUE)));
        RequestHelper.putSettingStringMapping(mCameraSettings, Key.EXPOSURE_VALUE, saLogEvents, SaLogEventKey.VIDEO_RECORD_QUICK_EXPOSURE_VALUE);
        // The filter manager adds its entries to the same map, so this call must stay before the
        // send below. Entries added after the send are lost.
        mCameraContext.getFilterManager().updateSaLogForPictureTaken(saLogEvents);
        SaLogUtil.sendSaLog(saLogEvent, saLogEvents);
    }
}
