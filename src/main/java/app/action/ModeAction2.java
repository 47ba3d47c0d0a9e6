/*
 * Runs a voice-style camera action that sets or reports the shooting mode, switches camera facing,
 * and takes a picture, starts recording or takes a snapshot while recording. The constructor seeds
 * parameter defaults, createStateList names the states the action accepts, parseParameter
 * normalizes each request value, and onExecute picks a branch by state and either finishes at once
 * or waits for a callback. beforeRun registers this object as a shooting-mode, capture, recorder
 * and release listener and registers the timer-cancel receiver, and afterRun removes the same
 * registrations. The callbacks and onExecute share shootingMode, waitingForQueue and
 * continuousShotCount, and these decide when finishAction is called.
 */
package app.action;

import app.camera2.TypeCheckPredicate;
import android.content.Intent;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import app.action2.TaggedRef;
import app.camera.settings2.CameraSettings;
import app.camera.control.PreviewLifecycleListener;
import app.camera.control.RecorderInfoListener;
import app.camera.control.ReleaseListener;
import app.camera.device.ReceiverUtils;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.pro.MultiTypeHolder;
import app.camera.settings.CameraCommand;
import app.camera.settings.InputEventType;
import app.camera.settings.SettingKey;
import app.camera.settings.ValueChangeListener;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.camera2.DeviceUtils;
import app.camera2.ShootingModeUtil;
import app.camera2.ValueMapper;
import app.camera3.ActionId;
import app.camera3.CameraParam;
import app.camera3.NlgError;
import app.camera3.NlgId;
import app.camera3.NlgParam;
import app.camera3.StateId;
import com.sec.android.app.camera.engine.CommonEngine;
import app.filter.BadgeSetting;
import app.popup.ComposeMath;
import app.request.ParamRequest;
import app.settings.ActionConsumer;

import com.sec.android.app.camera.Camera;

import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each shooting-mode change, capture event and release notice reaches this one object through the
 * interfaces it implements, and those callbacks are what end most actions that do not finish
 * inside onExecute.
 */
public class ModeAction2 extends AbstractAction implements ValueChangeListener, PreviewLifecycleListener, RecorderInfoListener, ReleaseListener {
    /**
     * Set to TRUE in onExecute once the SWITCH_CAMERA command is accepted.
     */
    public Boolean cameraSwitching;
    /**
     * Counts capture requests during a multi-shot request; onCameraError increments it and
     * onCameraOpened compares it with the requested continuous-shot count to decide whether to
     * finish.
     */
    public int continuousShotCount;
    /**
     * Registered in beforeRun for the shutter-timer-canceled broadcast and unregistered in
     * afterRun, so broadcasts are handled only between those two calls.
     */
    public final BroadcastReceiver timerCancelReceiver;
    /**
     * TRUE only when the action id is ACTION_CAPTURE_MODE_MULTI_DEEPLINK; in mode 0 it forces the
     * check that turns off capture-blocking settings, even without a continuous-shot count above
     * 1.
     */
    public final Boolean multiDeeplink;
    /**
     * Last mode reported through onValueChanged; it stays 0 until the first callback, so checks
     * run before then treat the camera as being in mode 0.
     */
    public int shootingMode = 0;
    /**
     * Read when the requested facing already matches: TRUE finishes the action as a success, FALSE
     * reports NLG_ERROR_ALREADY_SET.
     */
    public Boolean modeApplied = Boolean.FALSE;
    /**
     * TRUE while a camera switch has been issued and onRelease should finish the action once the
     * engine request queue drains.
     */
    public Boolean waitingForQueue = Boolean.FALSE;

    /**
     * Seeds the three state-to-parameter pairs this action understands: shooting mode and facing
     * are paired with TRUE and shooting select with FALSE.
     */
    public ModeAction2(ActionId actionId, MultiTypeHolder params) {
        super(actionId, params);
        // The same FALSE value initializes cameraSwitching and is the flag for the shooting-select
        // pair below.
        Boolean bool = Boolean.FALSE;
        this.cameraSwitching = bool;
        // The anonymous receiver only forwards to onTimerCancelBroadcast, so the broadcast
        // handling can use this action's handler.
        this.timerCancelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTimerCancelBroadcast(context, intent);
            }
        };
        this.continuousShotCount = 0;
        // Enum identity comparison; every other action id gives FALSE.
        this.multiDeeplink = Boolean.valueOf(actionId == ActionId.ACTION_CAPTURE_MODE_MULTI_DEEPLINK);
        params.putIfAbsentPair(StateId.STATE_ID_SHOOTING_MODE, CameraParam.PARAM_ID_MODE_NAME, Boolean.TRUE);
        params.putIfAbsentPair(StateId.STATE_ID_CAMERA_FACING, CameraParam.PARAM_ID_CAMERA_FACING, Boolean.TRUE);
        params.putIfAbsentPair(StateId.STATE_ID_SHOOTING_SELECT, CameraParam.PARAM_ID_SHOOTING_SELECT, bool);
    }

    /**
     * Reads a boolean flag for paramId from stateFilters through ParamValueFunction; if
     * stateFilters is null or the mapping yields null, the result is false.
     */
    public final boolean isParamOn(CameraParam paramId) {
        return ((Boolean) Optional.ofNullable(this.stateFilters).map(new ParamValueFunction(paramId, 0)).orElse(Boolean.FALSE)).booleanValue();
    }

    /**
     * Picks the picture or video wording for messages: in the shooting-select state a pendingCount
     * of 1 means video and 0 means picture, and any other value such as -1000 or -2000 falls back
     * to whether the capture capability is in recording mode.
     */
    public final NlgParam getShootingNlgParam() {
        if (this.stateId == StateId.STATE_ID_SHOOTING_SELECT) {
            int pending = this.pendingCount;
            if (pending == 1) {
                return NlgParam.NLG_PARAM_SHOOTING_VIDEO;
            }
            if (pending == 0) {
                return NlgParam.NLG_PARAM_SHOOTING_PICTURE;
            }
        }
        if (((Camera) this.cameraController).captureCapability.isRecordingMode()) {
            return NlgParam.NLG_PARAM_SHOOTING_VIDEO;
        }
        return NlgParam.NLG_PARAM_SHOOTING_PICTURE;
    }

    /**
     * Returns false when front digital zoom is not a feature or the current session has no digital
     * zoom info; otherwise the answer depends on shootingMode. Example: mode 1 with a high
     * camcorder resolution gives false; mode 1 at normal resolution with auto framing supported
     * and set to 1 also gives false; mode 1 otherwise gives true. Modes other than 0, 1, 32 and 36
     * always give true.
     */
    public final boolean isDigitalZoomBlocked() {
        if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
            return false;
        }
        if (((CameraCapabilities) ((CommonEngine) this.settings).getCurrentCameraSession()).capability.getDigitalZoomInfo() == null) {
            return false;
        }
        int mode = this.shootingMode;
        if (mode == 0) {
            return !DeviceUtils.isHighResolution(((CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMERA_RESOLUTION));
        }
        if (mode == 1) {
            if (DeviceUtils.isHighResolution(((CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION))) {
                return false;
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)
                    && ((CameraSettings) this.listener).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
                return false;
            }
            return true;
        }
        if (mode == 32 || mode == 36) {
            return !DeviceUtils.isHighResolution(((CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        }
        return true;
    }

    /**
     * Answers whether the current stateId is among the states supported by the current mode: it
     * builds a BadgeSetting with 17, looks up that mode's TaggedRef only when isModeAvailable
     * allows it, and turns the entry into a state list with captureStateIds.
     */
    public final Boolean checkCaptureList() {
        BadgeSetting badgeSetting = new BadgeSetting(this.cameraController, 17);
        int mode = this.shootingMode;
        // A mode with no entry in modeEntries gets the null default, which makes the result FALSE
        // further down.
        TaggedRef taggedRef = ShootingModeUtil.isModeAvailable(mode, ((Boolean) badgeSetting.enabled).booleanValue())
                ? (TaggedRef) ((HashMap) badgeSetting.modeEntries).getOrDefault(Integer.valueOf(mode), null) : null;
        // Stays null when no TaggedRef was found, so captureStateIds is only called with a real
        // entry.
        MutableObjectList captureList = (MutableObjectList) Optional.ofNullable(taggedRef).map(ModeAction2::captureStateIds).orElse(null);
        // When the list is null, orElse gives FALSE without logging anything.
        return (Boolean) Optional.ofNullable(captureList).map(list -> {
            // The contains check runs on the mapped list; the captured one is only logged.
            Log.i("ModeAction", "supported features : " + captureList + ", stateId : " + this.stateId);
            return Boolean.valueOf(list.contains(this.stateId));
        }).orElse(Boolean.FALSE);
    }

    @Override
    public void parseParameter(ParamRequest paramRequest) {
        String modeNameById;
        boolean frontFacing = true;
        switch (paramRequest.state) {
            case STATE_ID_SHOOTING_MODE:
                // An empty value is replaced by the name of the current shootingMode, so the
                // display-name lookup below always has a mode name.
                if (paramRequest.value.isEmpty()) {
                    modeNameById = ShootingModeUtil.getModeNameById(this.shootingMode);
                } else {
                    modeNameById = paramRequest.value;
                }
                paramRequest.value = modeNameById;
                // Underscores become spaces before the command lookup, so a value "A_B" is looked
                // up as "A B".
                String spokenName = modeNameById.replace("_", " ");
                // Only facing 1 keeps frontFacing true; every other facing value makes the lookup
                // use false.
                if (((CameraSettings) this.listener).getFacing() != 1) {
                    frontFacing = false;
                }
                paramRequest.displayName = ShootingModeUtil.findCommandByKey(spokenName, frontFacing);
                return;
            case STATE_ID_SHOOTING_SELECT:
                // When nothing is recording or switching and the mode is 37 or 43, the value is
                // overwritten with the video select id, whatever the request asked for.
                if (!((Camera) this.cameraController).isRecordingOrSwitching()) {
                    int mode = this.shootingMode;
                    if (mode == 37 || mode == 43) {
                        paramRequest.value = CameraParam.PARAM_VALUE_SHOOTING_SELECT_VIDEO.getId();
                    }
                }
                try {
                    // -1000: no value given, -2000: value not recognised
                    int i = -1000;
                    // fromName maps the value to a CameraParam; for the photo and video ids the
                    // value string itself is parsed, and a parse failure is caught below as -2000.
                    switch (AbstractAction.fromName(paramRequest.value)) {
                        case PARAM_VALUE_SHOOTING_SELECT_PHOTO:
                        case PARAM_VALUE_SHOOTING_SELECT_VIDEO:
                            i = Integer.parseInt(paramRequest.value);
                            break;
                        default:
                            // An empty value keeps -1000; any other unrecognised value becomes
                            // -2000.
                            if (!paramRequest.value.isEmpty()) {
                                i = -2000;
                                break;
                            }
                            break;
                    }
                    paramRequest.result = i;
                    return;
                } catch (NumberFormatException unused) {
                    paramRequest.result = -2000;
                    return;
                }
            default:
                super.parseParameter(paramRequest);
                return;
        }
    }

    @Override
    public MutableObjectList createStateList() {
        StateId stateId = StateId.STATE_ID_SHOOTING_MODE;
        StateId stateId2 = StateId.STATE_ID_CAMERA_FACING;
        MutableObjectList mutableObjectListOf = ObjectListKt.mutableObjectListOf(stateId, stateId2);
        ActionId actionId = this.request;
        if (actionId != ActionId.ACTION_CAPTURE_MODE && actionId != ActionId.ACTION_CAPTURE_MODE_MULTI_DEEPLINK) {
            return mutableObjectListOf;
        }
        mutableObjectListOf.add(StateId.STATE_ID_SHOOTING_SELECT);
        return mutableObjectListOf;
    }

    @Override
    public void onExecute() {
        StateId stateId = this.stateId;
        switch (stateId.ordinal()) {
            case 11:
                // Hands commandBuilder to an ActionConsumer tagged 18 when it is present; a null
                // commandBuilder means nothing happens and the action is not finished here.
                Optional.ofNullable(this.commandBuilder).ifPresent(new ActionConsumer(this, 18));
                return;
            case 14:
            case 15: {
                // -1000 means no facing was requested: switch to the opposite one
                int targetFacing;
                int pendingCount = this.pendingCount;
                if (pendingCount == -1000) {
                    // XOR with 1 flips the facing: 1 becomes 0 and 0 becomes 1.
                    targetFacing = ((CameraSettings) this.listener).getFacing() ^ 1;
                } else {
                    // Any other pendingCount, for example -2000 from an unrecognised value,
                    // targets facing 0.
                    targetFacing = pendingCount == 1 ? 1 : 0;
                }
                if (((CameraSettings) this.listener).getFacing() == targetFacing) {
                    if (this.modeApplied.booleanValue()) {
                        finishAction(Boolean.TRUE);
                        return;
                    } else {
                        sendResult(Boolean.FALSE, NlgError.NLG_ERROR_ALREADY_SET, null);
                        return;
                    }
                } else if (this.shootingMode == 42 && ShootingModeUtil.isEnabledForCommand(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, true) && ((CameraSettings) this.listener).getEffectiveValue(SettingKey.DUAL_RECORDING_MAIN_LENS) != 0 && ((CameraSettings) this.listener).getEffectiveValue(SettingKey.DUAL_RECORDING_SUB_LENS) != 0 && targetFacing == 1) {
                    sendResult(Boolean.FALSE, NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING, null);
                    return;
                } else if (executeCommand(CameraCommand.SWITCH_CAMERA)) {
                    this.cameraSwitching = Boolean.TRUE;
                    this.waitingForQueue = Boolean.TRUE;
                    Log.i("ModeAction", "success, camera switching");
                    return;
                } else if (((CommonEngine) this.settings).isRequestQueueEmpty()) {
                    Log.i("ModeAction", "fail, camera switching");
                    finishAction(Boolean.FALSE);
                    return;
                } else {
                    this.waitingForQueue = Boolean.FALSE;
                    this.handler.sendEmptyMessageDelayed(2, 1000L);
                    return;
                }
            }
            case 16: {
                boolean videoMode = ((Camera) this.cameraController).captureCapability.isRecordingMode();
                int pending = this.pendingCount;
                // A missing (-1000) or unrecognised (-2000) choice defaults to the current mode: 1
                // in recording mode, otherwise 0.
                if (pending == -1000 || pending == -2000) {
                    this.pendingCount = videoMode ? 1 : 0;
                }
                // The video choice starts recording only when the camera is in recording mode and
                // recording can start; a failed start reports ALREADY_SET if recording or
                // switching is already under way, and every other failure reports
                // CANNOT_EXECUTE_IN_CURRENT_MODE.
                if (this.pendingCount == 1) {
                    if (videoMode && ((Camera) this.cameraController).canStartRecording()) {
                        if (this.parameterSet.startRecording(InputEventType.WELNETIX_COMMAND)) {
                            finishAction(Boolean.TRUE);
                            return;
                        }
                        if (((Camera) this.cameraController).isRecordingOrSwitching()) {
                            sendResult(Boolean.FALSE, NlgError.NLG_ERROR_ALREADY_SET, null);
                            return;
                        } else {
                            sendResult(Boolean.FALSE, NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE, null);
                            return;
                        }
                    }
                    sendResult(Boolean.FALSE, NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE, null);
                    return;
                }
                // TRUE only while recording or switching in mode 43 or 37; it lets a snapshot
                // through below even when the recording manager reports no snapshot.
                boolean snapshotMode = ((Camera) this.cameraController).isRecordingOrSwitching()
                        && (this.shootingMode == 43 || this.shootingMode == 37);
                // This picture branch does not call finishAction; the capture callbacks further
                // down decide when the action ends.
                if (!videoMode && ((Camera) this.cameraController).isCaptureAvailable()) {
                    // Turn off settings that block the capture first and retry later
                    boolean settingChanged = false;
                    // The pre-capture setting check runs only in mode 0, and only for a multi
                    // deeplink or a continuous-shot count above 1; for example, a count of 3 runs
                    // it, while 1 or a missing count (0) skips it.
                    if (this.shootingMode == 0 && (this.multiDeeplink.booleanValue() || ((Integer) Optional.ofNullable(this.stateFilters).map(new ParamValueFunction(CameraParam.PARAM_ID_CONTINUOUS_SHOT, 1)).orElse(0)).intValue() > 1)) {
                        ShootingModeFeatureProvider shootingModeFeatureProvider = ((Camera) this.cameraController).captureCapability;
                        int facing = ((CameraSettings) this.listener).getFacing();
                        // At most one blocking setting is turned off per pass, checked in the
                        // order high resolution, night mode, motion photo, and each needs its
                        // off-flag from isParamOn; message 2 is then posted after 500, 1000 or 500
                        // ms.
                        if (shootingModeFeatureProvider.isHighResolutionSupported(facing) && DeviceUtils.isHighResolution(((CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMERA_RESOLUTION)) && isParamOn(CameraParam.PARAM_ID_HIGH_RESOLUTION_OFF)) {
                            executeCommand(((CameraSettings) this.listener).getFacing() == 1 ? CameraCommand.FRONT_CAMERA_PICTURE_RATIO_NORMAL : CameraCommand.BACK_CAMERA_PICTURE_SIZE_NORMAL);
                            this.handler.sendEmptyMessageDelayed(2, 500L);
                            settingChanged = true;
                        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_NIGHT) && ((CameraSettings) this.listener).getEffectiveValue(((CameraSettings) this.listener).getFacing() == 1 ? SettingKey.FRONT_PHOTO_NIGHT_MODE : SettingKey.BACK_PHOTO_NIGHT_MODE) != 0 && isParamOn(CameraParam.PARAM_ID_NIGHT_MODE_OFF)) {
                            executeCommand(((CameraSettings) this.listener).getFacing() == 1 ? CameraCommand.FRONT_PHOTO_NIGHT_MODE_BUTTON_OFF : CameraCommand.BACK_PHOTO_NIGHT_MODE_BUTTON_OFF);
                            this.handler.sendEmptyMessageDelayed(2, 1000L);
                            settingChanged = true;
                        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO) && ((CameraSettings) this.listener).getEffectiveValue(SettingKey.MOTION_PHOTO) != 0 && isParamOn(CameraParam.PARAM_ID_MOTION_PHOTO_OFF)) {
                            // Devices with motion-photo auto trim get a direct off command; others
                            // get the toggle menu command.
                            executeCommand(FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE) ? CameraCommand.MOTION_PHOTO_OFF : CameraCommand.MOTION_PHOTO_TOGGLE_MENU);
                            this.handler.sendEmptyMessageDelayed(2, 500L);
                            settingChanged = true;
                        }
                    }
                    // After a setting change no picture is taken on this pass.
                    if (settingChanged) {
                        return;
                    }
                    this.parameterSet.takePicture(InputEventType.WELNETIX_COMMAND);
                    return;
                }
                // Reached in recording mode or when capture is not available; a snapshot needs
                // either the recording manager's snapshot support or snapshotMode.
                if (!((CommonEngine) this.settings).getRecordingManager().isSnapshotAvailable() && !snapshotMode) {
                    sendResult(Boolean.FALSE, NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE, null);
                    return;
                }
                // Unlike the plain picture branch, a snapshot finishes the action right after the
                // request without waiting for a callback.
                this.parameterSet.takePicture(InputEventType.WELNETIX_COMMAND);
                Log.i("ModeAction", "success, snapshot on recording");
                finishAction(Boolean.TRUE);
                return;
            }
            default:
                super.onExecute();
                return;
        }
    }

    @Override
    public void setNlgErrorParam(NlgError nlgError) {
        switch (nlgError) {
            case NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE: {
                NlgParam param;
                if (this.stateId == StateId.STATE_ID_SHOOTING_SELECT) {
                    // In the shooting-select state the message names picture or video; other
                    // states name the current mode.
                    param = getShootingNlgParam();
                } else {
                    param = NlgParam.NLG_PARAM_CURRENT_MODE;
                }
                this.nlgParam = new ActionCallback(param, NlgError.getParamAttr(NlgId.NLG_ID_VALID_NO));
                return;
            }
            case NLG_ERROR_CANNOT_CAPTURE:
                // Always uses the picture or video wording together with the AVAILABLE_NO
                // attribute.
                this.nlgParam = new ActionCallback(getShootingNlgParam(), NlgError.getParamAttr(NlgId.NLG_ID_AVAILABLE_NO));
                return;
            default:
                super.setNlgErrorParam(nlgError);
                return;
        }
    }

    @Override
    public final void afterRun() {
        CameraSettings cameraSettings = (CameraSettings) this.listener;
        cameraSettings.removeShootingModeListener(this);
        CommonEngine commonEngine = (CommonEngine) this.settings;
        commonEngine.captureController.captureListeners.remove(this);
        ((CommonEngine) this.settings).elreVioManager.listeners.remove(this);
        ((CommonEngine) this.settings).listeners.remove(this);
        ReceiverUtils.unregisterReceiver(this.context, this.timerCancelReceiver);
    }

    @Override
    public void beforeRun() {
        CameraSettings cameraSettings = (CameraSettings) this.listener;
        cameraSettings.addShootingModeListener(this);
        CommonEngine commonEngine = (CommonEngine) this.settings;
        commonEngine.captureController.addCaptureListener(this);
        ((CommonEngine) this.settings).registerElreVioListener(this);
        CopyOnWriteArrayList copyOnWriteArrayList = ((CommonEngine) this.settings).listeners;
        // CopyOnWriteArrayList accepts duplicates, so the contains check keeps a second beforeRun
        // from adding this object twice and getting each notice twice.
        if (!copyOnWriteArrayList.contains(this)) {
            copyOnWriteArrayList.add(this);
        }
        ReceiverUtils.registerReceiver(this.context, this.timerCancelReceiver, new IntentFilter("camera.action.SHUTTER_TIMER_CANCELED"));
    }

    @Override
    public final void onValueChanged(int shootingMode, int facing, boolean facingSwitch) {
        StringBuilder mixedFive = ComposeMath.builderMixedFive("onShootingModeChanged, shootingMode : ", shootingMode, ", facing : ", facing, ", isFacingSwitch : ");
        ComposeMath.logAppendBool(mixedFive, facingSwitch, "ModeAction");
        this.shootingMode = shootingMode;
    }

    @Override
    public final void onCameraOpened() {
        Log.d("ModeAction", "onCaptureCompleted");
        if (((Integer) Optional.ofNullable(this.stateFilters).map(new ParamValueFunction(CameraParam.PARAM_ID_CONTINUOUS_SHOT, 1)).orElse(0)).intValue() > 1 && ((Integer) Optional.ofNullable(this.stateFilters).map(new ParamValueFunction(CameraParam.PARAM_ID_CONTINUOUS_SHOT, 1)).orElse(0)).intValue() > this.continuousShotCount) {
            this.handler.sendEmptyMessageDelayed(2, 500L);
        } else {
            finishAction(Boolean.TRUE);
        }
    }

    @Override
    public final void onCameraError() {
        Log.d("ModeAction", "onCaptureRequested");
        if (((Integer) Optional.ofNullable(this.stateFilters).map(new ParamValueFunction(CameraParam.PARAM_ID_CONTINUOUS_SHOT, 1)).orElse(0)).intValue() > 1) {
            this.continuousShotCount++;
        }
    }

    @Override
    public final void onCameraClosed() {
    }

    @Override
    public final void onInfo(int i) {
    }

    @Override
    public final void onCaptureStarted() {
    }

    @Override
    public final void onCaptureReady() {
    }

    @Override
    public final void onRelease() {
        if (this.waitingForQueue.booleanValue()) {
            if (!((CommonEngine) this.settings).isRequestQueueEmpty()) {
                Log.v("ModeAction", "onEmpty, request queue is not empty");
                return;
            }
            Log.v("ModeAction", "onEmpty, success");
            // The flag is cleared before finishing, so later calls do nothing.
            this.waitingForQueue = Boolean.FALSE;
            finishAction(Boolean.TRUE);
        }
    }

    @Override
    public final void onPaused() {
        Log.d("ModeAction", "onCaptureStopped");
        finishAction(Boolean.TRUE);
    }

    @Override
    public final void onResumed() {
        Log.d("ModeAction", "onCaptureCancelled");
        finishAction(Boolean.FALSE);
    }

    @Override
    public final void onSessionEnd() {
        onCameraOpened();
    }

    /**
     * The state ids of the capture list for the mode selected by tagged.index.
     */
    private static MutableObjectList captureStateIds(TaggedRef tagged) {
        // builds the state ids for the mode selected by tagged.index
        MutableObjectList objectList;
        // Builds a base list for tagged.index and then appends states that depend on feature flags
        // and on the BadgeSetting held in tagged.ref; checkCaptureList only tests membership, so
        // the order of entries does not matter, and any index outside 0 to 15 uses the default
        // list.
        switch (tagged.index) {
            case 0:
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_PICTURE,
                        StateId.STATE_ID_FLASH,
                        StateId.STATE_ID_TIMER,
                        StateId.STATE_ID_RESOLUTION,
                        StateId.STATE_ID_ANGLE,
                        StateId.STATE_ID_EXPOSURE
                );
                // Index 0 gains the two filter states only with portrait filter support, and zoom
                // only with front digital zoom.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
                    objectList.addAll(ObjectListKt.mutableObjectListOf(
                            StateId.STATE_ID_CREATE_MY_FILTER,
                            StateId.STATE_ID_SELECT_MY_FILTER
                    ));
                }
                if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                    objectList.add(StateId.STATE_ID_ZOOM);
                    break;
                }
                break;
            case 1:
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_PICTURE,
                        StateId.STATE_ID_ANGLE,
                        StateId.STATE_ID_EXPOSURE
                );
                break;
            case 2:
                BadgeSetting badge3;
                badge3 = (BadgeSetting) tagged.ref;
                CameraSettings cameraSettings3;
                // Index 2 reads effective settings from the CameraSettings stored in the badge's
                // initialSeconds.
                cameraSettings3 = (CameraSettings) badge3.initialSeconds;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_PICTURE,
                        StateId.STATE_ID_RESOLUTION,
                        StateId.STATE_ID_ZOOM,
                        StateId.STATE_ID_EXPOSURE
                );
                // Angle is added when food seamless zoom and a back tele camera are both
                // supported, or when either crop zoom x2 or zoom x2 is set to 1.
                if ((FeatureChecker.getBoolean(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM) &&
                        FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) ||
                        ((app.camera.settings2.CameraSettings) cameraSettings3).getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1 ||
                        ((app.camera.settings2.CameraSettings) cameraSettings3).getEffectiveValue(SettingKey.ZOOM_X2) == 1) {
                    objectList.add(StateId.STATE_ID_ANGLE);
                    break;
                }
                break;
            case 3:
                BadgeSetting badge4;
                badge4 = (BadgeSetting) tagged.ref;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_PICTURE,
                        StateId.STATE_ID_TIMER,
                        StateId.STATE_ID_RESOLUTION,
                        StateId.STATE_ID_ANGLE,
                        StateId.STATE_ID_EXPOSURE
                );
                // Zoom is added unless eventListener is TRUE and front digital zoom is
                // unsupported; the default case follows the same rule.
                if (((Boolean) badge4.eventListener).booleanValue()) {
                    boolean isSupport = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM);
                    if (!isSupport) {
                        break;
                    }
                }
                objectList.add(StateId.STATE_ID_ZOOM);
                break;
            case 4:
                BadgeSetting badge5;
                badge5 = (BadgeSetting) tagged.ref;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_RECORD,
                        StateId.STATE_ID_EXPOSURE
                );
                // Flash and angle are added only when eventListener is FALSE, and resolution only
                // then and only if more than one 16:9 resolution is supported.
                if (!((Boolean) badge5.eventListener).booleanValue()) {
                    objectList.addAll(ObjectListKt.mutableObjectListOf(
                            StateId.STATE_ID_FLASH,
                            StateId.STATE_ID_ANGLE
                    ));
                    boolean isSupport = DeviceUtils.getSupportedResolutions(AspectRatio.RATIO_16x9).length > 1;
                    if (isSupport) {
                        objectList.add(StateId.STATE_ID_RESOLUTION);
                        break;
                    }
                }
                break;
            case 5:
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_RECORD,
                        StateId.STATE_ID_EXPOSURE
                );
                // Flash is left out only when wide super slow motion is supported and flash in the
                // wide lens is not.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION) ||
                        FeatureChecker.getBoolean(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS)) {
                    objectList.add(StateId.STATE_ID_FLASH);
                    break;
                }
                break;
            case 6:
                BadgeSetting badge7;
                badge7 = (BadgeSetting) tagged.ref;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_RECORD,
                        StateId.STATE_ID_EXPOSURE
                );
                // With eventListener FALSE, flash is added, plus angle and zoom with seamless zoom
                // support or angle alone with bokeh lens change; with it TRUE, angle and zoom need
                // front digital zoom.
                if (!((Boolean) badge7.eventListener).booleanValue()) {
                    objectList.add(StateId.STATE_ID_FLASH);
                    boolean isSupport2 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM);
                    if (isSupport2) {
                        objectList.addAll(ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_ANGLE,
                                StateId.STATE_ID_ZOOM
                        ));
                    } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
                        objectList.add(StateId.STATE_ID_ANGLE);
                    }
                } else if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                    objectList.addAll(ObjectListKt.mutableObjectListOf(
                            StateId.STATE_ID_ANGLE,
                            StateId.STATE_ID_ZOOM
                    ));
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_UHD)) {
                    objectList.add(StateId.STATE_ID_RESOLUTION);
                    break;
                }
                break;
            case 7:
                BadgeSetting badge8;
                badge8 = (BadgeSetting) tagged.ref;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_RECORD,
                        StateId.STATE_ID_MULTI_RECORDING_TYPE,
                        StateId.STATE_ID_EXPOSURE
                );
                // Zoom is added only when eventListener is FALSE.
                if (!((Boolean) badge8.eventListener).booleanValue()) {
                    objectList.add(StateId.STATE_ID_ZOOM);
                    break;
                }
                break;
            case 8:
                BadgeSetting badge9;
                badge9 = (BadgeSetting) tagged.ref;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_PICTURE,
                        StateId.STATE_ID_FLASH,
                        StateId.STATE_ID_TIMER,
                        StateId.STATE_ID_RESOLUTION,
                        StateId.STATE_ID_RESOLUTION_SIZE,
                        StateId.STATE_ID_ANGLE,
                        StateId.STATE_ID_EXPOSURE
                );
                // Zoom is added unless eventListener is TRUE without front digital zoom; motion
                // photo, my filter and document auto scan each depend on their own feature flags.
                if (!((Boolean) badge9.eventListener).booleanValue() ||
                        FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                    objectList.add(StateId.STATE_ID_ZOOM);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO)) {
                    objectList.add(StateId.STATE_ID_MOTION_PHOTO);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MY_FILTER)) {
                    objectList.addAll(ObjectListKt.mutableObjectListOf(
                            StateId.STATE_ID_CREATE_MY_FILTER,
                            StateId.STATE_ID_SELECT_MY_FILTER
                    ));
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN) &&
                        !FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    // Auto scan is added only when smart scan is supported and multi scan is not.
                    objectList.add(StateId.STATE_ID_DOCUMENT_AUTO_SCAN);
                }
                break;
            case 9:
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_RECORD,
                        StateId.STATE_ID_MULTI_RECORDING_TYPE,
                        StateId.STATE_ID_EXPOSURE
                );
                break;
            case 10:
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_RECORD,
                        StateId.STATE_ID_MULTI_RECORDING_TYPE,
                        StateId.STATE_ID_EXPOSURE
                );
                // Resolution is added only when more than one 16:9 resolution is available.
                boolean isSupport3 = DeviceUtils.getAvailableResolutions(AspectRatio.RATIO_16x9).length > 1;
                if (isSupport3) {
                    objectList.add(StateId.STATE_ID_RESOLUTION);
                    break;
                }
                break;
            case 11:
                BadgeSetting badge12;
                badge12 = (BadgeSetting) tagged.ref;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_RECORD,
                        StateId.STATE_ID_RESOLUTION,
                        StateId.STATE_ID_ANGLE,
                        StateId.STATE_ID_EXPOSURE
                );
                // eventListener FALSE adds flash and zoom; TRUE adds zoom only with front digital
                // zoom.
                if (!((Boolean) badge12.eventListener).booleanValue()) {
                    objectList.addAll(ObjectListKt.mutableObjectListOf(
                            StateId.STATE_ID_FLASH,
                            StateId.STATE_ID_ZOOM
                    ));
                    break;
                } else {
                    boolean isSupport4 = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM);
                    if (isSupport4) {
                        objectList.add(StateId.STATE_ID_ZOOM);
                        break;
                    }
                }
                break;
            case 12:
                BadgeSetting badge13;
                badge13 = (BadgeSetting) tagged.ref;
                CameraSettings cameraSettings4;
                cameraSettings4 = (CameraSettings) badge13.initialSeconds;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_RECORD,
                        StateId.STATE_ID_RESOLUTION,
                        StateId.STATE_ID_EXPOSURE
                );
                // A non-zero dual-recording-in-video setting adds only angle and zoom and skips
                // flash, super steady and auto framing.
                if (((app.camera.settings2.CameraSettings) cameraSettings4).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                    objectList.addAll(ObjectListKt.mutableObjectListOf(
                            StateId.STATE_ID_ANGLE,
                            StateId.STATE_ID_ZOOM
                    ));
                } else {
                    if (!((Boolean) badge13.eventListener).booleanValue()) {
                        objectList.addAll(ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_FLASH,
                                StateId.STATE_ID_ANGLE,
                                StateId.STATE_ID_ZOOM
                        ));
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                            objectList.add(StateId.STATE_ID_SUPER_STEADY);
                        }
                    } else {
                        boolean isSupport5 = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM);
                        if (isSupport5) {
                            objectList.addAll(ObjectListKt.mutableObjectListOf(
                                    StateId.STATE_ID_ANGLE,
                                    StateId.STATE_ID_ZOOM
                            ));
                        }
                        // Here super steady depends on at least one wide camera id instead of the
                        // back wide camera feature.
                        boolean isSupport6 = DeviceUtils.getWideCameraIds().length > 0;
                        if (isSupport6) {
                            objectList.add(StateId.STATE_ID_SUPER_STEADY);
                        }
                    }
                    boolean supportVideoAutoFraming = FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING);
                    if (supportVideoAutoFraming) {
                        objectList.add(StateId.STATE_ID_VIDEO_AUTO_FRAMING);
                    }
                }
                // Multi recording type is appended in both branches whenever dual recording in
                // video mode is supported.
                boolean supportBraraTixInVideoMode = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE);
                if (supportBraraTixInVideoMode) {
                    objectList.add(StateId.STATE_ID_MULTI_RECORDING_TYPE);
                    break;
                }
                break;
            case 13:
                BadgeSetting badge14;
                badge14 = (BadgeSetting) tagged.ref;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_RECORD,
                        StateId.STATE_ID_EXPOSURE
                );
                // Flash, and angle with hyper lapse seamless zoom, need eventListener FALSE;
                // resolution depends only on hyper lapse UHD.
                if (!((Boolean) badge14.eventListener).booleanValue()) {
                    objectList.add(StateId.STATE_ID_FLASH);
                    boolean isSupport7 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM);
                    if (isSupport7) {
                        objectList.add(StateId.STATE_ID_ANGLE);
                    }
                }
                boolean isSupport8 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD);
                if (isSupport8) {
                    objectList.add(StateId.STATE_ID_RESOLUTION);
                    break;
                }
                break;
            case 14:
                BadgeSetting badge15;
                badge15 = (BadgeSetting) tagged.ref;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_PICTURE,
                        StateId.STATE_ID_TIMER,
                        StateId.STATE_ID_RESOLUTION,
                        StateId.STATE_ID_EXPOSURE
                );
                // eventListener TRUE adds flash and angle regardless of features and always keeps
                // zoom out.
                Boolean isScanEventListener = (Boolean) badge15.eventListener;
                if (isScanEventListener.booleanValue() || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH)) {
                    objectList.add(StateId.STATE_ID_FLASH);
                }
                if (isScanEventListener.booleanValue() || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
                    objectList.add(StateId.STATE_ID_ANGLE);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
                    objectList.addAll(ObjectListKt.mutableObjectListOf(
                            StateId.STATE_ID_CREATE_MY_FILTER,
                            StateId.STATE_ID_SELECT_MY_FILTER
                    ));
                }
                if (!isScanEventListener.booleanValue() && FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
                    objectList.add(StateId.STATE_ID_ZOOM);
                    break;
                }
                break;
            case 15:
                BadgeSetting badge16;
                badge16 = (BadgeSetting) tagged.ref;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_RECORD,
                        StateId.STATE_ID_EXPOSURE
                );
                // Flash and angle need eventListener FALSE together with single take multi camera
                // support.
                if (!((Boolean) badge16.eventListener).booleanValue() &&
                        FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
                    objectList.addAll(ObjectListKt.mutableObjectListOf(
                            StateId.STATE_ID_FLASH,
                            StateId.STATE_ID_ANGLE
                    ));
                    break;
                }
                break;
            default:
                BadgeSetting badge17;
                badge17 = (BadgeSetting) tagged.ref;
                objectList = ObjectListKt.mutableObjectListOf(
                        StateId.STATE_ID_PICTURE,
                        StateId.STATE_ID_FLASH,
                        StateId.STATE_ID_TIMER,
                        StateId.STATE_ID_RESOLUTION,
                        StateId.STATE_ID_RESOLUTION_SIZE,
                        StateId.STATE_ID_ANGLE,
                        StateId.STATE_ID_EXPOSURE
                );
                if (((Boolean) badge17.eventListener).booleanValue()) {
                    boolean supportFrontDigitalZoom = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM);
                    if (!supportFrontDigitalZoom) {
                        break;
                    }
                }
                objectList.add(StateId.STATE_ID_ZOOM);
                break;
        }
        return objectList;
    }

    /** Kind 23 of the old animation.BroadcastDispatcher (built only here): the timer cancel. */
    private void onTimerCancelBroadcast(Context context, Intent intent) {
                // A null intent, or one rejected by the predicate, falls back to false and posts
                // nothing; message 3 is posted only when the mapped value is TRUE.
                Object matches = java.util.Optional.ofNullable(intent)
                    .filter(new TypeCheckPredicate(7))
                    .map(new ValueMapper(21))
                    .orElse(false);
                if ((Boolean) matches) {
                    this.handler.sendEmptyMessage(3);
                }
    }
}
