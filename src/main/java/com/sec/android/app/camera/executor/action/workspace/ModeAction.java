/*
 * Runs the shared steps of command-driven camera actions: changing shooting mode, switching camera
 * facing and taking a photo or video. onSequence lists the states, onParameter turns each slot
 * into a command id or setting value, and onExecute dispatches the current state. Most steps
 * finish after onExecute returns: mode changes and camera switches wait for onEmpty, photos for
 * the capture callbacks, and some paths post message 2 on the handler after a delay. onBefore
 * registers the listeners these callbacks need and onAfter removes them; the mode listener keeps
 * currentShootingMode, which the mode checks read.
 */
package com.sec.android.app.camera.executor.action.workspace;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionModeFeatures;
import app.camera3.NlgError;
import app.camera3.NlgId;
import app.camera3.NlgParam;
import com.sec.android.app.camera.executor.action.ActionParamIds;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

class ModeAction extends AbstractAction implements CameraSettings.ShootingModeChangedListener,
        CaptureManager.CaptureEventListener, Engine.ElreVioEventListener, Engine.RequestQueueEmptyListener {
    private static final String TAG = "ModeAction";

    /**
     * Starts at 0; in this class only onShootingModeChanged updates it.
     */
    protected int currentShootingMode = 0;
    protected Boolean isSwitchedCameraForced = false;

    private final ActionModeFeatures actionModeFeatures = new ActionModeFeatures();
    /**
     * Set after applyShootingMode issues a mode change; switchCameraFacing then treats an
     * already-matching facing as success instead of error 2.
     */
    private Boolean isShootingModeChanged = false;
    /**
     * True while a mode change or camera switch waits for the request queue to drain; onEmpty
     * reports success and clears it.
     */
    private Boolean isWaitEmptyRequest = false;

    /**
     * Capture requests seen during a continuous shot, compared with the requested count in
     * onCaptureCompleted.
     */
    private int continuousShotCount = 0;
    /**
     * Last executed shooting-select value, which onNlgError uses to name video or picture.
     */
    private int currentShootingSelect = 0;

    /**
     * Lets isMultiCaptureEnabled run its pre-steps even without a continuous shot count.
     */
    private final Boolean isMultiDeeplink;

    public ModeAction(ActionIds id) {
        super(id);

        isMultiDeeplink = (id == ActionIds.ACTION_CAPTURE_MODE_MULTI_DEEPLINK);
    }

    private Boolean isContinuousShot() {
        // More than one shot counts as continuous: a count of 3 gives true, while 1 or a missing
        // parameter (0) gives false.
        return getContinuousShotCount() > 1;
    }

    private boolean isHighResolutionOff() {
        // Each of these flags is false when there is no actionBundle or no matching parameter.
        return Optional.ofNullable(actionBundle)
                .map(ModeAction::parseHighResolutionOff)
                .orElse(false);
    }

    private boolean isMotionPhotoOff() {
        return Optional.ofNullable(actionBundle)
                .map(ModeAction::parseMotionPhotoOff)
                .orElse(false);
    }

    private boolean isNightModeOff() {
        return Optional.ofNullable(actionBundle)
                .map(ModeAction::parseNightModeOff)
                .orElse(false);
    }

    /**
     * Reads the first list entry as a decimal integer; a missing key gives 0, and non-numeric text
     * makes Integer.parseInt throw NumberFormatException.
     */
    private static Integer parseContinuousShotCount(HashMap<?, ?> paramMap) {
        List<?> paramList = (List<?>) paramMap.get(ActionParamIds.PARAM_ID_CONTINUOUS_SHOT.getId());
        return paramList != null
                ? Integer.parseInt((String) paramList.get(0))
                : 0;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case, so other text leaves the
     * flag false.
     */
    private static Boolean parseHighResolutionOff(HashMap<?, ?> paramMap) {
        List<?> paramList = (List<?>) paramMap.get(ActionParamIds.PARAM_ID_HIGH_RESOLUTION_OFF.getId());
        return paramList != null
                && Boolean.parseBoolean((String) paramList.get(0));
    }

    private static Boolean parseMotionPhotoOff(HashMap<?, ?> paramMap) {
        List<?> paramList = (List<?>) paramMap.get(ActionParamIds.PARAM_ID_MOTION_PHOTO_OFF.getId());
        return paramList != null
                && Boolean.parseBoolean((String) paramList.get(0));
    }

    private static Boolean parseNightModeOff(HashMap<?, ?> paramMap) {
        List<?> paramList = (List<?>) paramMap.get(ActionParamIds.PARAM_ID_NIGHT_MODE_OFF.getId());
        return paramList != null
                && Boolean.parseBoolean((String) paramList.get(0));
    }

    private int getContinuousShotCount() {
        return Optional.ofNullable(actionBundle)
                .map(ModeAction::parseContinuousShotCount)
                .orElse(0);
    }

    private void changeShootingMode() {
        Log.d(TAG, "changeShootingMode");
        // With no command id nothing is issued and no result is made here.
        Optional.ofNullable(mCommandId).ifPresent(this::applyShootingMode);
    }

    private void applyShootingMode(CommandId commandId) {
        int modeId = CameraShootingMode.getId(commandId, cameraSettings.getCameraFacing() == 1);
        // Resizable mode only allows modes 0 and 1
        if (cameraSettings.isResizableMode() && modeId != 0 && modeId != 1) {
            makeResult(false, 6);
            return;
        }

        // Only a real change that commandBuilder accepts updates the shortcut list and sets both
        // flags; the result then comes from onEmpty. If commandBuilder returns false, this method
        // makes no result.
        if (!isNeedToSendAlreadySetNlg(currentShootingMode, modeId) && commandBuilder(commandId)) {
            cameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                    .translateList(CameraShootingMode.getTitleCommandId(commandId));
            isShootingModeChanged = isWaitEmptyRequest = true;
        }
    }

    /**
     * Returns true after issuing a command that turns off high resolution, night mode or motion
     * photo and posting message 2, so the caller skips the shutter click. Only shooting mode 0
     * with the multi deeplink action or a continuous shot qualifies, and at most one setting is
     * handled per call, in that order.
     */
    private Boolean isMultiCaptureEnabled() {
        if (currentShootingMode != 0) {
            return false;
        }

        if (!isMultiDeeplink && !isContinuousShot()) {
            return false;
        }

        // High resolution is turned off only when supported, currently selected and requested off
        // in the bundle; message 2 follows after 500 ms.
        if (cameraContext.getShootingModeFeature().isHighResolutionSupported(cameraSettings.getCameraFacing())
                && CameraResolution.isHighResolution(cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))
                && isHighResolutionOff()) {
            Log.v(TAG, "high resolution off");
            commandBuilder(cameraSettings.getCameraFacing() == 1
                    ? CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU
                    : CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL);
            getHandler().sendEmptyMessageDelayed(2, 500L);
            return true;
        }

        // Night mode uses the facing's own key and button command and waits 1000 ms.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PHOTO_NIGHT)
                && cameraSettings.get(cameraSettings.getCameraFacing() == 1
                ? CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE
                : CameraSettings.Key.BACK_PHOTO_NIGHT_MODE) != 0
                && isNightModeOff()) {
            Log.v(TAG, "night mode off");
            commandBuilder(cameraSettings.getCameraFacing() == 1
                    ? CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_OFF
                    : CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_OFF);
            getHandler().sendEmptyMessageDelayed(2, 1000L);
            return true;
        }
        // Uses MOTION_PHOTO_OFF when auto trim mode is supported, otherwise the toggle menu, then
        // waits 500 ms.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO) && cameraSettings.get(CameraSettings.Key.MOTION_PHOTO) != 0
                && isMotionPhotoOff()) {
            Log.v(TAG, "motion photo off");
            commandBuilder(FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)
                    ? CommandId.MOTION_PHOTO_OFF
                    : CommandId.MOTION_PHOTO_TOGGLE_MENU);
            getHandler().sendEmptyMessageDelayed(2, 500L);
            return true;
        }

        return false;
    }

    /**
     * True when the current state is among the features ActionModeFeatures lists for the current
     * shooting mode; FlashAction uses this as its first error check.
     */
    public Boolean isSupportedCurrentModeFeatures() {
        ObjectList<ActionStateIds> modeFeatures = actionModeFeatures.getModeFeatures(currentShootingMode, cameraSettings);
        Log.i(TAG, "Supported Features : " + modeFeatures + ", StateId : " + mStateId);
        return modeFeatures.contains(mStateId);
    }

    private void switchCameraFacing() {
        Log.d(TAG, "switchCameraFacing");

        int targetFacing;

        // -1000 toggles with XOR (0 becomes 1, 1 becomes 0), 1 selects facing 1, and any other
        // value selects facing 0.
        switch (mSettingValue) {
            case -1000: {
                targetFacing = cameraSettings.getCameraFacing() ^ 1;
                break;
            }

            case 1: {
                targetFacing = 1;
                break;
            }

            default: {
                targetFacing = 0;
                break;
            }
        }

        // Already on the target: error 2, unless a shooting-mode change was issued earlier in this
        // action, which then counts as success.
        if (cameraSettings.getCameraFacing() == targetFacing) {
            if (!isShootingModeChanged) {
                makeResult(false, 2);
                return;
            }
            makeResult(true);
            return;
        }

        // In shooting mode 46, with dual recording v2 supported and both dual recording lenses
        // non-zero, moving to facing 1 is refused with error 6.
        if (currentShootingMode == 46
                && CameraShootingMode.isSupported(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2, true)
                && cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_MAIN_LENS) != 0
                && cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_SUB_LENS) != 0
                && targetFacing == 1) {
            makeResult(false, 6);
            return;
        }

        // Retry later while the request queue is still busy
        if (commandBuilder(CommandId.SWITCH_CAMERA)) {
            isWaitEmptyRequest = isSwitchedCameraForced = true;
            Log.i(TAG, "success, camera switching");
        } else if (!engine.isRequestQueueEmpty()) {
            isWaitEmptyRequest = false;
            getHandler().sendEmptyMessageDelayed(2, 1000L);
        } else {
            Log.i(TAG, "fail, camera switching");
            makeResult(false);
        }
    }

    private void executeShootingSelect() {
        Log.d(TAG, "executeShootingSelect");
        ObjectList<ActionStateIds> modeFeatures = actionModeFeatures.getModeFeatures(currentShootingMode, cameraSettings);

        // Whether the current mode records video
        boolean isRecordAvailable = (modeFeatures != null) && modeFeatures.contains(ActionStateIds.STATE_ID_RECORD);

        // Set Default Value
        if (mSettingValue == -1000 || mSettingValue == -2000) {
            // Both unset markers become video (1) in a recording mode and photo (0) otherwise.
            mSettingValue = (isRecordAvailable) ? 1 : 0;
        }

        currentShootingSelect = mSettingValue;

        // Capture Photo/Video
        switch (currentShootingSelect) {
            // Covers 0 and every value other than 1, so any unknown number takes the photo path.
            default: {
                // Fails with error 4 in a recording mode or when capture is unavailable; otherwise
                // the result arrives later through the capture callbacks.
                if (isRecordAvailable || !cameraContext.isCaptureAvailable()) {
                    makeResult(false, 4);
                    break;
                }

                if (!isMultiCaptureEnabled()) {
                    shootingActionProvider.performShutterButtonClick(CameraContext.InputType.WELNETIX_COMMAND);
                }
                break;
            }

            case 1: {
                if (!isRecordAvailable || !cameraContext.isRecordingAvailable(true)) {
                    makeResult(false, 4);
                } else {
                    // A false return from the record click posts message 2 after 1000 ms only in
                    // shooting mode 29; every other case reports success at once.
                    if (!shootingActionProvider.performRecordButtonClick(CameraContext.InputType.WELNETIX_COMMAND)
                            && currentShootingMode == 29) {
                        getHandler().sendEmptyMessageDelayed(2, 1000L);
                    } else {
                        makeResult(true);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onBefore() {
        // The capture, queue and mode callbacks below reach this action only between this call and
        // onAfter.
        cameraSettings.registerShootingModeChangedListener(this);
        engine.getCaptureManager().registerCaptureEventListener(this);
        engine.registerElreVioEventListener(this);
        engine.registerRequestQueueEmptyListener(this);
    }

    @Override
    public void onAfter() {
        cameraSettings.unregisterShootingModeChangedListener(this);
        engine.getCaptureManager().unregisterCaptureEventListener(this);
        engine.unregisterElreVioEventListener(this);
        engine.unregisterRequestQueueEmptyListener(this);
    }

    @Override
    public void onCaptureCompleted() {
        Log.d(TAG, "onCaptureCompleted");
        if (isContinuousShot()) {
            // Posts message 2 every 500 ms until the request count reaches the target; with a
            // target of 3, completions after requests 1 and 2 post it and the one after request 3
            // succeeds.
            if (getContinuousShotCount() > continuousShotCount) {
                getHandler().sendEmptyMessageDelayed(2, 500L);
            } else {
                makeResult(true);
            }
        } else {
            makeResult(true);
        }
    }

    @Override
    public void onCaptureCancelled() {
        Log.d(TAG, "onCaptureCancelled");
        makeResult(false);
    }

    @Override
    public void onElreVioStarted() {

    }

    @Override
    public void onElreVioCompleted() {
        // Treated as a finished capture, including continuous-shot counting.
        onCaptureCompleted();
    }

    @Override
    public void onCaptureStarted() {
    }

    @Override
    public void onCaptureStopped() {
        Log.d(TAG, "onCaptureStopped");
        makeResult(true);
    }

    @Override
    public void onCaptureInterrupted() {
    }

    @Override
    public void onCaptureRequested() {
        Log.d(TAG, "onCaptureRequested");
        if (isContinuousShot()) {
            // Counted only for continuous shots, so single captures leave the counter at 0.
            continuousShotCount++;
        }
    }

    @Override
    public void onPostPictureProcessingCompleted() {
    }

    @Override
    public void onShootingModeChanged(int shootingMode, int cameraFacing, boolean isSwitchingFacing) {
        Log.i(TAG, "onShootingModeChanged, shootingMode : " + shootingMode + ", facing : " + cameraFacing + ", isFacingSwitch : " + isSwitchingFacing);
        // Only the mode is kept; facing and the switch flag are just logged.
        currentShootingMode = shootingMode;
    }

    @Override
    public void onShutter() {
    }

    @Override
    public void onInfo(int err) {

    }

    @Override
    public void onEmpty() {
        // Acts only while a mode change or switch is pending; the flag is cleared before
        // makeResult so a later empty event cannot report a second result.
        if (isWaitEmptyRequest) {
            if (!engine.isRequestQueueEmpty()) {
                Log.v(TAG, "onEmpty, request queue is not empty");
            } else {
                Log.v(TAG, "onEmpty, success");
                isWaitEmptyRequest = false;
                makeResult(true);
            }
        }
    }

    @Override
    public void onExecute() {
        // FlashAction handles its flash state itself and passes other states here; unknown ids
        // fail the action.
        switch (mStateId) {
            case STATE_ID_SHOOTING_MODE: {
                changeShootingMode();
                break;
            }

            case STATE_ID_CAMERA_FACING:
            case STATE_ID_SWITCH_CAMERA: {
                switchCameraFacing();
                break;
            }

            case STATE_ID_SHOOTING_SELECT: {
                executeShootingSelect();
                break;
            }

            default: {
                Log.w(TAG, "onExecute : unknown state id!");
                makeResult(false);
                break;
            }
        }
    }

    @Override
    public void onNlgError(int errorCode) {
        Log.i(TAG, "onNlgError : " + errorCode);

        switch (errorCode) {
            // During shooting select the numeric video id picks video or picture; in other states
            // the current mode is named.
            case 4: {
                if (mStateId == ActionStateIds.STATE_ID_SHOOTING_SELECT) {
                    if (currentShootingSelect == Integer.parseInt(ActionParamIds.PARAM_VALUE_SHOOTING_SELECT_VIDEO.getId())) {
                        nlgParam = NlgParam.NLG_PARAM_SHOOTING_VIDEO.getId();
                    } else {
                        nlgParam = NlgParam.NLG_PARAM_SHOOTING_PICTURE.getId();
                    }
                } else {
                    nlgParam = NlgParam.NLG_PARAM_CURRENT_MODE.getId();
                }
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_VALID_NO);
                break;
            }

            case 10: {
                if (currentShootingSelect == Integer.parseInt(ActionParamIds.PARAM_VALUE_SHOOTING_SELECT_VIDEO.getId())) {
                    nlgParam = NlgParam.NLG_PARAM_SHOOTING_VIDEO.getId();
                } else {
                    nlgParam = NlgParam.NLG_PARAM_SHOOTING_PICTURE.getId();
                }
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_AVAILABLE_NO);
                break;
            }

            default: {
                super.onNlgError(errorCode);
                break;
            }
        }
    }

    @Override
    public void onParameter(String slotValue, ActionQueue.WelnetixCmdParams welnetixCmdParams) {
        boolean isFront;
        switch (welnetixCmdParams.stateId) {
            case STATE_ID_SHOOTING_MODE: {
                // An empty mode slot becomes the current mode's name, so the resolved command
                // targets the mode already in use.
                final String value = slotValue.isEmpty()
                        ? CameraShootingMode.getShootingModeNameByModeId(currentShootingMode)
                        : slotValue;

                welnetixCmdParams.slotValue = value;

                isFront = cameraSettings.getCameraFacing() == 1;
                welnetixCmdParams.commandId = CameraShootingMode.getShootingModeCommandIdByModeName(value, isFront);
                break;
            }

            case STATE_ID_SHOOTING_SELECT: {
                welnetixCmdParams.slotValue = slotValue;

                switch (getActionParamId(slotValue)) {
                    case PARAM_VALUE_SHOOTING_SELECT_PHOTO: {
                        // In shooting modes 37 and 47 a photo request is rewritten to the video id
                        // before parsing.
                        if ((currentShootingMode == 37
                                || currentShootingMode == 47)
                                && welnetixCmdParams.slotValue.equals(ActionParamIds.PARAM_VALUE_SHOOTING_SELECT_PHOTO.getId())) {
                            welnetixCmdParams.slotValue = ActionParamIds.PARAM_VALUE_SHOOTING_SELECT_VIDEO.getId();
                        }
                        // settingValue is parsed from the slot text, so the photo and video ids
                        // must be numeric strings.
                        welnetixCmdParams.settingValue = Integer.parseInt(welnetixCmdParams.slotValue);
                        break;
                    }

                    case PARAM_VALUE_SHOOTING_SELECT_VIDEO: {
                        welnetixCmdParams.settingValue = Integer.parseInt(welnetixCmdParams.slotValue);
                        break;
                    }

                    default: {
                        // An empty slot gives -1000 and unrecognised text -2000;
                        // executeShootingSelect replaces both with the mode's default.
                        welnetixCmdParams.settingValue = (welnetixCmdParams.slotValue.isEmpty()) ? -1000 : -2000;
                        break;
                    }
                }
                break;
            }

            default: {
                super.onParameter(slotValue, welnetixCmdParams);
                break;
            }
        }
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        MutableObjectList<ActionStateIds> actions = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_SHOOTING_MODE,
                ActionStateIds.STATE_ID_CAMERA_FACING
        );
        // Only ACTION_CAPTURE_MODE adds shooting select here; FlashAction builds its own sequence.
        if (getId() == ActionIds.ACTION_CAPTURE_MODE) {
            actions.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }
        return actions;
    }
}
