package com.sec.android.app.camera.shootingmode.video;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioContract;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioPresenter;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerContract;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingContract;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingPresenter;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

import logging.DebugLogger;
import app.feature2.CameraFeature;
import java.util.EnumMap;
import java.util.Optional;

import static com.sec.android.app.camera.interfaces.CameraSettings.Key.*;
import static feature.FeatureChecker.isSupported;
import static app.feature2.CameraFeature.*;

public class VideoPresenter extends AbstractRecordingModePresenter<VideoContract.View> implements VideoContract.Presenter,
        CameraSettings.DimChangedListener, ViewVisibilityEventManager.VisibilityChangeListener, Engine.PreviewEventListener,
        CallbackManager.FaceDetectionListener, AeAfManager.AeAfUiStateChangeListener, CameraSettings.CameraIdChangedListener,
        KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener, CallbackManager.BrightnessValueListener,
        CameraOrientationEventManager.CameraOrientationEventListener, CallbackManager.StereoStateListener,
        ZoomRockerPresenter.ZoomRockerTouchEventListener {
    private boolean mIsSuperSteadyLowBrightnessCondition = false;
    private static final int BRIGHTNESS_VALUE_LOW = Constants.BRIGHTNESS_VALUE_DIVIDE_FACTOR;
    private int mPriveZaCount = 0;
    private int mOrientation;
    private int mStereoState = 0;
    private AutoFramingContract.Presenter mAutoFramingPresenter;
    private BriteLioContract.Presenter mBriteLioPresenter;
    private ZoomRockerPresenter mZoomRockerPresenter;
    /**
     * Both maps are built during field initialization, before any constructor body runs.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap = initializeSettingChangeConsumerMap();
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();

    /**
     * Returns true only when all of these hold: the value really changed, recording is idle, the
     * current facing differs from the facing recording started with, and the key belongs to the
     * current facing. Facing 0 goes with the BACK_ keys and facing 1 with the FRONT_ keys.
     */
    public boolean checkReconnectCondition(CameraSettings.Key key, int prevValue, int currValue) {
        if (prevValue == currValue) {
            return false;
        }
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE) {
            return false;
        }
        int currentCameraFacing = mCameraSettings.getCameraFacing();
        int initialRecordingFacing = mRecordingManager.getInitialRecordingFacing();
        if (initialRecordingFacing == currentCameraFacing) {
            return false;
        }
        switch (key) {
            case BACK_VIDEO_FILTER:
            case BACK_VIDEO_BODY_BEAUTY_TYPE:
            case BACK_CAMCORDER_RESOLUTION:
            case BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION:
            case BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION:
            case SUPER_VIDEO_STABILIZATION:
                return currentCameraFacing == 0;
            case BACK_CAMCORDER_SUPER_STEADY_RESOLUTION:
                // The super steady resolution only matters while SUPER_VIDEO_STABILIZATION is
                // non-zero. Otherwise a change to it needs no reconnect.
                return currentCameraFacing == 0 &&
                        mCameraSettings.get(Key.SUPER_VIDEO_STABILIZATION) != 0;
            case FRONT_VIDEO_FILTER:
            case FRONT_CAMCORDER_RESOLUTION:
            case FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION:
                return currentCameraFacing == 1;
            case HDR10_RECORDING:
            case HDR10_PLUS:
            case HLG:
            case VIDEO_AUTO_FRAMING:
            case STEREO_VIDEO:
                // These keys apply to both facings, so only the idle and facing-mismatch checks
                // above gate them.
                return true;
        }
        // Keys not listed above never trigger a reconnect.
        return false;
    }

    @Override
    public void createAutoFramingPresenter(AutoFramingContract.View view) {
        // The presenter is created once and reused when the view is re-created. The new view is
        // still bound every time.
        if (mAutoFramingPresenter == null) {
            mAutoFramingPresenter = new AutoFramingPresenter(mCameraContext, view);
        }
        view.setPresenter(mAutoFramingPresenter);
    }

    @Override
    public void createBriteLioPresenter(BriteLioContract.View view) {
        if (mBriteLioPresenter == null) {
            mBriteLioPresenter = new BriteLioPresenter(mCameraContext, view);
        }
        view.setPresenter(mBriteLioPresenter);
    }

    @Override
    public void createZoomRockerPresenter(ZoomRockerContract.View view) {
        // The zoom rocker is built with the minimized button on, matching
        // setMinimizedButtonSupported below.
        if (mZoomRockerPresenter == null) {
            mZoomRockerPresenter = new ZoomRockerPresenter(mCameraContext, view, true);
        }
        view.setPresenter(mZoomRockerPresenter);
        view.setMinimizedButtonSupported(true);
    }

    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            int status = mCameraSettings.get(Key.QUICK_TAKE_RECORDING_STATUS);
            // Status 0 shows the plain quick take button, and any other status shows the
            // pause/stop variant. Both use the same drawable.
            if (status == 0) {
                return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.QUICK_TAKE,
                        R.drawable.camera_main_btn_00_rec);
            } else {
                return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.QUICK_TAKE_PAUSE_STOP,
                        R.drawable.camera_main_btn_00_rec);
            }
        } else {
            return super.getCenterButtonProperty();
        }
    }

    @Override
    public Rect getPreviewRect() {
        return mCameraContext.getPreviewManager().getPreviewLayoutRect();
    }

    @Override
    public float getQuickTakeLockAreaForTablet(int orientation) {
        // Returns the lock line offset for a tablet. With height 2000 and width 1200 the margin is
        // (2000 - 1200) / 2 = 400, so 90 gives 1600 and -90 gives 400. Any other orientation gives
        // 0.
        if (orientation == 90) {
            return mCameraContext.getCurrentWindowHeight() - (mCameraContext.getCurrentWindowHeight() - mCameraContext.getCurrentWindowWidth()) / 2.0f;
        } else if (orientation == -90) {
            return (mCameraContext.getCurrentWindowHeight() - mCameraContext.getCurrentWindowWidth()) / 2.0f;
        }
        return 0.0f;
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        // While quick take is unlocking, the snapshot is never requested. confirmCapture runs only
        // after requestCapture has accepted the VIDEO_SNAPSHOT.
        if (!isQuickTakeRecordingUnlocking() && mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.VIDEO_SNAPSHOT)) {
            mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.VIDEO_SNAPSHOT);
            SaLogUtil.sendSaLog(mCameraSettings.getCameraFacing() == 1 ?
                    SaLogEventId.FRONT_RECORDING_CAPTURE_BUTTON : SaLogEventId.BACK_RECORDING_CAPTURE_BUTTON);
            return true;
        }
        return false;
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // Facing 0 listens to the back keys and any other facing to the front keys. The keys after
        // the branch apply to both.
        if (mCameraSettings.getCameraFacing() == 0) {
            mSettingChangedListenerKeys.add(BACK_CAMCORDER_RESOLUTION);
            mSettingChangedListenerKeys.add(SUPER_VIDEO_STABILIZATION);
            mSettingChangedListenerKeys.add(BACK_VIDEO_FILTER);
            if (isSupported(SUPPORT_BACK_VIDEO_BEAUTY_WITHOUT_VDIS)) {
                mSettingChangedListenerKeys.add(BACK_VIDEO_BEAUTY_LEVEL);
            }
            if (isSupported(SUPPORT_BODY_BEAUTY)) {
                mSettingChangedListenerKeys.add(BACK_VIDEO_BODY_BEAUTY_TYPE);
            }
            if (isSupported(SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
                mSettingChangedListenerKeys.add(BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE);
            }
            if (isSupported(SUPPORT_CAMERA_FLASH)) {
                mSettingChangedListenerKeys.add(BACK_TORCH);
                mSettingChangedListenerKeys.add(QUICK_TAKE_RECORDING_TORCH);
            }
            mSettingChangedListenerKeys.add(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
            // Only one HDR key is watched: HDR10_PLUS where the HDR videos menu exists,
            // HDR10_RECORDING otherwise.
            mSettingChangedListenerKeys.add(isSupported(SUPPORT_HDR_VIDEOS_MENU) ? HDR10_PLUS : HDR10_RECORDING);
            if (isSupported(SUPPORT_SEAMLESS_ZOOM) || mCameraContext.isCameraRecoveryMode()) {
                mSettingChangedListenerKeys.add(BACK_CAMERA_VIDEO_LENS_TYPE);
            }
            mSettingChangedListenerKeys.add(BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE);
        } else {
            mSettingChangedListenerKeys.add(FRONT_CAMCORDER_RESOLUTION);
            mSettingChangedListenerKeys.add(FRONT_VIDEO_FILTER);
            if (isSupported(SUPPORT_FRONT_VIDEO_BEAUTY_WITHOUT_VDIS)) {
                mSettingChangedListenerKeys.add(FRONT_VIDEO_BEAUTY_LEVEL);
            }
            // Front HDR is watched only when the front camcorder supports HDR10+.
            if (CameraResolution.isFrontCamcorderHdr10PlusSupported()) {
                mSettingChangedListenerKeys.add(isSupported(SUPPORT_HDR_VIDEOS_MENU) ? HDR10_PLUS : HDR10_RECORDING);
            }
            if (isSupported(SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
                mSettingChangedListenerKeys.add(FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE);
            }
        }
        mSettingChangedListenerKeys.add(HLG);
        mSettingChangedListenerKeys.add(ZOOM_VALUE);
        mSettingChangedListenerKeys.add(OVERRIDDEN_VIDEO_SETTING_TYPE);
        // Either the back or the front auto framing feature adds VIDEO_AUTO_FRAMING.
        if (isSupported(SUPPORT_VIDEO_AUTO_FRAMING)) {
            mSettingChangedListenerKeys.add(VIDEO_AUTO_FRAMING);
        }
        if (isSupported(SUPPORT_FRONT_WIDE_CAMERA) && isSupported(SUPPORT_FRONT_VIDEO_AUTO_FRAMING)) {
            mSettingChangedListenerKeys.add(VIDEO_AUTO_FRAMING);
        }
        if (isSupported(SUPPORT_STEREO_CAPTURE)) {
            mSettingChangedListenerKeys.add(STEREO_VIDEO);
        }
        if (isSupported(SUPPORT_LOG_VIDEO)) {
            mSettingChangedListenerKeys.add(LOG_VIDEO_INDICATOR);
            mSettingChangedListenerKeys.add(LOG_VIDEO_MODE);
        }
        if (isSupported(SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO)) {
            mSettingChangedListenerKeys.add(NIGHT_VIDEO);
            mSettingChangedListenerKeys.add(NIGHT_VIDEO_MENU);
        }
        mSettingChangedListenerKeys.add(VIDEO_FORMAT);
        mSettingChangedListenerKeys.add(DUAL_PIP_STATE);
        mSettingChangedListenerKeys.add(DUAL_PIP_TYPE);
        mSettingChangedListenerKeys.add(DUAL_RECORDING_IN_VIDEO_MODE);
        mSettingChangedListenerKeys.add(MULTI_RECORDING_SAVE_OPTION);
        if (isSupported(SUPPORT_APV)) {
            mSettingChangedListenerKeys.add(APV_LOG_INDICATOR);
            mSettingChangedListenerKeys.add(APV_HDR_INDICATOR);
        }
    }

    /**
     * Replaces the zoom rocker presenter. createZoomRockerPresenter then reuses it instead of
     * building a new one.
     */
    public void injectMock(ZoomRockerPresenter zoomRockerPresenter) {
        mZoomRockerPresenter = zoomRockerPresenter;
    }

    @Override
    public boolean isAutoFramingEnabled() {
        // Without the auto framing feature, this reports off whatever value is stored.
        if (!isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            return false;
        }
        return mCameraSettings.get(Key.VIDEO_AUTO_FRAMING) == 1;
    }

    @Override
    public boolean isBubbleMode() {
        return mCameraSettings.isBubbleMode();
    }

    public boolean isBraraTixEnabled() {
        return mCameraSettings.get(DUAL_RECORDING_IN_VIDEO_MODE) != 0;
    }

    public boolean isStereoCaptureAvailable() {
        if (!isSupported(SUPPORT_STEREO_CAPTURE)) {
            return false;
        }
        // Stereo capture is never available on facing 1, even with STEREO_VIDEO set.
        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }
        return mCameraSettings.get(Key.STEREO_VIDEO) != 0;
    }

    public boolean isZoomSupported() {
        // Zoom needs engine zoom support, no quick take unlocking and no stereo capture. It also
        // needs back facing, a front wide camera, or dual recording.
        return getZoomManager().isZoomSupported() && !isQuickTakeRecordingUnlocking()
                && !isStereoCaptureAvailable()
                && (mCameraContext.getCameraSettings().getCameraFacing() == 0
                    || isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                    || mCameraSettings.get(Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0);
    }

    @Override
    public void onActivate() {
        createManagers();
        enableEngineEventListeners(true);
        enablePresenters(true);
        enableListeners(true);
        mCameraSettings.registerCameraIdChangedListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().
                registerListener(mVisibilityChangeConsumerMap.keySet(), this);

        enableManagers(true);
        mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);
        mCameraSettings.registerDimChangedListener(Key.SUPER_VIDEO_STABILIZATION, this);
        // Drops the filter intent extras on devices without filter support, so the checks below
        // cannot open a filter menu.
        if (!mCameraContext.isFilterSupported()) {
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            RequestHelper.removeIntentExtra(mCameraContext, "request_download_filter");
        }
        // When a filter menu opens, night mode start, torch restore and the quick take handling in
        // the else branch are all skipped.
        if (RequestHelper.getIntentStringExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI") != null) {
            showMyFilterMenu();
        } else if (RequestHelper.getBooleanIntentExtra(mCameraContext, "request_download_filter", false)) {
            showFilterMenu();
        } else {
            startBackVideoNightMode();
            // A facing switch during recording keeps the recording going. Torch, multi-mic zoom
            // focus, the SA screen id and the zoom rocker are restored for the new facing.
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
                restorePreviousTorch();
                if (isSupported(SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
                    mRecordingManager.startMultiMicZoomFocus();
                }
                setQuickTakeRecordingSaScreenId();
                startZoomRocker();
            } else if (isQuickTakeRecordingUnlocking()) {
                startQuickTakeRecording();
            } else {
                showRecording360BtMicPopup(false);
            }
            if (mCameraSettings.isAttachMode()) {
                SaLogUtil.setSaScreenId(mCameraContext.getCameraSettings().getCameraFacing() == 0 ?
                        SaLogScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO : SaLogScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO);
            }
            // The focus enhancer button stays hidden while quick take recording is unlocking.
            updateBriteLioButton(!isQuickTakeRecordingUnlocking());
        }

        // Runs after every branch above, so a stored stereo setting is applied even when a filter
        // menu opened.
        if (isStereoCaptureAvailable()) {
            enableStereoCapture(Util.toBoolean((mCameraSettings.get(CameraSettings.Key.STEREO_VIDEO))));
        }
    }

    @Override
    public void onAeAfUiStateChanged(AeAfManager.AeAfUiState aeAfUiState) {
        // Counts tracking AF requests only while recording or paused. The counter only increases
        // here and is sent with each event.
        if (aeAfUiState == AeAfManager.AeAfUiState.TRACKING_AF_REQUESTED &&
                (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING
                        || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.PAUSED)) {
            SaLogUtil.sendSaLog(SaLogEventId.RECORDING_TRACKING_AF, ++mPriveZaCount);
        }
    }

    @Override
    public void onBluetoothMicOpened() {
        super.onBluetoothMicOpened();
        // The 360 BT mic popup is offered only when that option is off and no recording is in
        // progress.
        if(mCameraSettings.get(RECORDING_360_BT_MIC) == 0 && !mRecordingManager.isRecordingInProgress()) {
            showRecording360BtMicPopup(false);
        }
    }

    @Override
    public void onBrightnessValueChanged(int brightness) {
        // A brightness of 0 is ignored and leaves the current warning state unchanged.
        if (0 != brightness) {
            // The warning is shown only with super steady on and brightness at or below
            // BRIGHTNESS_VALUE_LOW.
            if (mCameraSettings.get(SUPER_VIDEO_STABILIZATION) != 0
                    && brightness <= BRIGHTNESS_VALUE_LOW) {
                mIsSuperSteadyLowBrightnessCondition = true;
                updateSuperSteadyLowBrightnessWarning(true);
            } else if (mIsSuperSteadyLowBrightnessCondition) {
                mIsSuperSteadyLowBrightnessCondition = false;
                updateSuperSteadyLowBrightnessWarning(false);
            }
        }
    }

    @Override
    public void onCameraIdChanged(CameraId cameraId, int previousCameraFacing, boolean isHotSwap) {
        refreshAeAfProperty();
        // The quick settings refresh only without seamless zoom and on platform values above
        // 120000.
        if (!isSupported(SUPPORT_SEAMLESS_ZOOM) && Build.VERSION.SEM_PLATFORM_INT > 120000) {
            mQuickSettingController.refreshQuickSettingControl();
        }
        // Only a hot swap while dual recording is on resets the zoom area, the quick settings and
        // the PiP facing.
        if (isBraraTixEnabled() && isHotSwap) {
            getZoomManager().reduceArea();
            DebugLogger.logBraraTixReset(mCameraContext);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingList(true, true);
            refreshQuickSetting();
            updatePipCameraFacing(previousCameraFacing);
        }
    }

    @Override
    public void onCameraOrientationChanged(int orientation) {
        int convertedOrientation = convertStereoCaptureOrientation(orientation);
        // The comparison uses the converted value, so raw orientations that convert to the same
        // value cause no update.
        if (mOrientation == convertedOrientation) {
            return;
        }
        onOrientationChanged(convertedOrientation);
        enableStereoCaptureWarningBackground(convertedOrientation == 0);
        mView.updateStereoCaptureOrientation(convertedOrientation);

        // At orientation 0 the stereo warning is cleared. Otherwise the last stereo state from the
        // listener is shown again.
        if (convertedOrientation == 0) {
            updateStereoCaptureWarning(0);
        } else {
            updateStereoCaptureWarning(mStereoState);
        }
    }

    @Override
    public void onCameraSettingChanged(Key key, int prevValue, int currValue) {
        androidx.compose.ui.text.input.a_2.w(new StringBuilder("onCameraSettingChanged : key=").append(key.name())
                .append(", prevValue=").append(prevValue).append(", nextValue="), "VideoPresenter", currValue);
        // Setting changes that arrive before the shooting mode is activated are dropped, not
        // queued.
        if(!mCameraContext.isShootingModeActivated()){
            Log.w("VideoPresenter", "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }

        // Keys without an entry in the consumer map are ignored.
        Optional.ofNullable(mSettingChangeConsumerMap.get(key)).ifPresent(
                listener -> listener.onCameraSettingChanged(key, prevValue, currValue));
    }
}
