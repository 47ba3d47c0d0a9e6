package com.sec.android.app.camera;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.executor.NlgIdMap;
import com.sec.android.app.camera.executor.RulePathParam;
import com.sec.android.app.camera.executor.RulePathState;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.plugin.PlugInShootingModesLoader;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import java.util.List;

public class CameraExecutorManager implements CameraSettings.CameraSettingChangedListener {

    private String mLastLandingState;
    private BixbyApi mWelnetixApi = null;
    private ExecutorHandler mMainHandler = new ExecutorHandler(this);
    private boolean mIsCameraActivity = true;

    private boolean mIsWaitCommandResult = false;

    private State mCurrentRequestState = new State();
    private int mLastNlgErrorType = 0;
    private int mCommonTimerCameraFacing = -1;
    private int mCommonSizeCameraFacing = -1;
    private int mCommonHDRCameraFacing = -1;

    private Context mContext;
    private CameraSettings mCameraSettings;
    private Camera mCameraContext;

    private void processState(State state) {
        String stateIdName = state.getStateId();
        Log.v("CameraExecutorManager", "processState, stateId : " + stateIdName);
        mCurrentRequestState = state;
        // The state is recorded and logged before its id is checked, so an unknown state still
        // becomes mCurrentRequestState.
        mWelnetixApi.logEnterState(stateIdName);
        List<Parameter> parameters = state.getParameters();

        int stateId = RulePathState.getStateIDbyName(stateIdName);
        if (stateId == -1) {
            Log.v("CameraExecutorManager", "Can't process unknown processId");
            sendResult(false);
            return;
        }
        // State 180 only clears four preferences. It is handled before the capture check, so it
        // succeeds even while capturing.
        if (stateId == 180) {
            SharedPreferencesHelper.savePreferences(mContext, "location_tag_first_launch_camera_key", false);
            SharedPreferencesHelper.savePreferences(mContext, "pref_global_selfie_capture_guide_enabled", false);
            SharedPreferencesHelper.savePreferences(mContext, "pref_global_interaction_guide_enabled", false);
            SharedPreferencesHelper.savePreferences(mContext, "pref_global_vision_intelligence_effect_key", false);
            sendResult(true);
            return;
        }

        // mCameraContext is dereferenced only inside the camera activity; elsewhere the capture
        // check is skipped.
        if (mIsCameraActivity && mCameraContext.isCapturing()) {
            Log.v("CameraExecutorManager", "Can't process during capture");
            sendResult(false);
            return;
        }

        int requestGroupType = RulePathState.checkGroupTypeStateByStateId(stateId);
        boolean isParameterAvailable = false;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = state;
        // -1000: no value given, -2000: unsupported value
        msg.arg1 = -1000;
        msg.arg2 = -1000;

        Log.v("CameraExecutorManager", "dump State : RuleID :" + state.getRuleId() + " StateId : " + state.getStateId() + " isLandingState : " + state.isLandingState()
                + " isLastState : " + state.isLastState() + " isExecuted : " + state.isExecuted());

        int shootingModeId = -1;
        String shootingModeName = "";
        String modeName = "";
        if (parameters != null && !parameters.isEmpty()) {
            String paramName = parameters.get(0).getParameterName();
            String slotValue = parameters.get(0).getSlotValue();
            String slotValueType = parameters.get(0).getSlotValueType();
            String slotValue2 = "";
            if (parameters.size() > 1) {
                slotValue2 = parameters.get(1).getSlotValue();
            }
            Log.v("CameraExecutorManager", "dump State : paramName :" + paramName + " slotValue : " + slotValue + " " + slotValue2 + " slotValueType : "
                    + slotValueType);
            // A parameter whose slot values are both empty counts as no parameter, and
            // isParameterAvailable stays false.
            if ("".equals(slotValue) && "".equals(slotValue2)) {
                Log.v("CameraExecutorManager", "slotValue is null");
            } else {
                isParameterAvailable = true;
                // Only the first parameter's name selects how the slot value is read.
                int type = RulePathParam.checkGroupTypeParameterByParamName(paramName);
                switch (type) {
                    case 0:
                        if ("int".equals(slotValueType)) {
                            msg.arg1 = Integer.parseInt(slotValue);
                        } else if ("String".equals(slotValueType)) {
                            Log.v("CameraExecutorManager", "slotValue is unknown" + slotValue);
                        }
                        break;
                    case 1:
                        if (parameters.size() > 1) {
                            // With two parameters, the mode name is built from both slot values
                            // instead of the first alone.
                            slotValue = RulePathParam.getShooingModeNameFromSeparatedModeParam(parameters.get(0).getSlotValue(), parameters.get(1).getSlotValue());
                        }
                        modeName = slotValue;
                        shootingModeName = RulePathParam.getShootingModeNameFromModeParam(modeName);
                        shootingModeId = mCameraSettings.getShootingModeIdByModeName(shootingModeName);
                        // The mode result parameter is added before any check, so it goes with
                        // whatever result is sent later.
                        addResultParam(NlgIdMap.getNlgResultParam(mContext, "Mode", 1, shootingModeId));
                        msg.arg1 = CommandIdMap.getCommandId(1, shootingModeId);
                        break;
                    case 2:
                        // At most one delayed message 2 is kept pending, because any queued one is
                        // removed before rescheduling. No result is sent on this path.
                        if (mIsCameraActivity && isWaitHideMenu()) {
                            if (mMainHandler.hasMessages(2))
                                mMainHandler.removeMessages(2);

                            mMainHandler.sendEmptyMessageDelayed(2, 300);
                            return;
                        }
                        if ("int".equals(slotValueType)) {
                            try {
                                int cameraId = Integer.parseInt(slotValue);
                                msg.arg1 = cameraId;
                            } catch (NumberFormatException e) {
                                msg.arg1 = -2000;
                                Log.v("CameraExecutorManager", "Unsupported param type : " + slotValue);
                            }
                        }
                        break;
                    case 3:
                    case 7:
                        if ("int".equals(slotValueType)) {
                            try {
                                msg.arg1 = Integer.parseInt(slotValue);
                            } catch (NumberFormatException e) {
                                // An "int" slot that fails to parse falls back to the same string
                                // lookup as a "String" slot.
                                int commandId = CmdIdStringMapper.getCommandId(slotValue);
                                if (commandId == -1) {
                                    msg.arg1 = -2000;
                                    Log.v("CameraExecutorManager", "Unsupported param type : " + slotValue);
                                } else if (commandId > 7600 && commandId < 7611) {
                                    msg.arg1 = commandId;
                                } else {
                                    msg.arg1 = CommandIdMap.getModeIDByCommandID(commandId);
                                }
                            }
                        } else if ("String".equals(slotValueType)) {
                            int commandId = CmdIdStringMapper.getCommandId(slotValue);
                            if (commandId == -1) {
                                msg.arg1 = -2000;
                            } else if (commandId > 7600 && commandId < 7611) {
                                msg.arg1 = commandId;
                            } else {
                                msg.arg1 = CommandIdMap.getModeIDByCommandID(commandId);
                            }
                        }
                        break;
                    case 4: //filter name - 0,1 category
                        if ("String".equals(slotValueType)) {
                            // Unlike the menu-hide waits, this retry does not remove an already
                            // queued message 2, so two can be pending.
                            if (Feature.CAMERA_GPU_EFFECT && !ExternalFilterLoader.isFilterLoaded()) {
                                Log.v("CameraExecutorManager", "filter is not ready");
                                mMainHandler.sendEmptyMessageDelayed(2, 1000);
                                return;
                            }

                            // State 68 searches effect category 0 and state 69 searches category
                            // 1. Any other state tries 0, then 1 if 0 reports -2000.
                            if (stateId == 68) {
                                msg.arg1 = getEffectIdByEffectName(slotValue, 0);
                            } else if (stateId == 69) {
                                msg.arg1 = getEffectIdByEffectName(slotValue, 1);
                            } else {
                                msg.arg1 = getEffectIdByEffectName(slotValue, 0);
                                if (msg.arg1 == -2000) {
                                    msg.arg1 = getEffectIdByEffectName(slotValue, 1);
                                }
                            }
                        }
                        break;
                    case 5:
                        if ("String".equals(slotValueType)) {
                            String size;
                            if (parameters.size() > 1) { //resolution
                                boolean isFrontPictureSize = true;
                                String ratio = parameters.get(0).getSlotValue();
                                String pixel = parameters.get(1).getSlotValue();
                                // Parameter name 69 follows the common size facing and uses rear
                                // sizes only when that facing is 0. Name 40 always uses rear
                                // sizes, and any other name uses front sizes.
                                if (parameters.get(0).getParameterName().equals(RulePathParam.getName(69))) {
                                    if (mCommonSizeCameraFacing == -1) {
                                        // The common size facing is computed once and kept. Later
                                        // requests, including the facing choice in group 9, reuse
                                        // it.
                                        mCommonSizeCameraFacing = getCommonPictureSizeCameraFacing();
                                    }
                                    if (mCommonSizeCameraFacing == 0) {
                                        isFrontPictureSize = false;
                                    }
                                } else if (parameters.get(0).getParameterName().equals(RulePathParam.getName(40))) {
                                    isFrontPictureSize = false;
                                }

                                // An empty ratio and pixel pair leaves arg1 at -1000, meaning no
                                // value.
                                if ("".equals(ratio) && "".equals(pixel)) {
                                    msg.arg1 = -1000;
                                    break;
                                }

                                int[] sizes = getPictureSizeIdList(isFrontPictureSize);
                                // The returned index points into sizes, so both lists must come
                                // from the same facing and keep the same order.
                                int index = RulePathParam.getResolutionFromResolutionParam(ratio, pixel, getPictureSizeParamList(isFrontPictureSize));
                                if (index != -1) {
                                    msg.arg1 = sizes[index];
                                } else {
                                    msg.arg1 = -2000;
                                }
                            } else {
                                // With a single parameter, the slot value is looked up directly as
                                // a resolution name; -1 becomes -2000.
                                size = slotValue;
                                int res = CameraResolution.getResolutionID(size);
                                if (res == -1) {
                                    msg.arg1 = -2000;
                                    break;
                                }
                                msg.arg1 = CameraResolution.getResolutionID(size);
                                Log.v("CameraExecutorManager", "size : " + size + " id : " + msg.arg1);
                            }
                        }
                        break;
                    case 6:
                        setAppList(slotValue);
                        break;
                    default:
                        break;
                }
            }
        }
        // The second switch acts on the state's group. Every branch that breaks reaches the
        // sendMessage at the end.
        switch (requestGroupType) {
            case 1: // mode
                if (isParameterAvailable) {
                    // a mode name other than Auto that resolves to the Auto id is not known to this device
                    if (!shootingModeName.equals("Auto") && shootingModeId == 0) {
                        addResultParam(new NlgIdMap.ResultParam("Mode", shootingModeName));
                        setWelnetixTouchable();
                        sendResultWithNLG(false, stateId, RulePathState.getName(13), 3);
                        launchShootingModeMenu();
                        initLastLandingState();
                        return;
                    } else if ((47 == shootingModeId || 7 == shootingModeId) && Feature.SUPPORT_DUAL_CAMERA_MODE) {
                        sendResultWithNLG(false, stateId, RulePathState.getName(13), 3);
                        launchShootingModeMenu();
                        initLastLandingState();
                        return;
                    } else if (modeName.contains("_unsupported")) {
                        requestNLG(stateId, 6);
                        if (!launchShootingModeMenu()) {
                            sendResult(false);
                        }
                        return;
                    }

                    // The menu wait is checked only after the error branches above, so unknown or
                    // unsupported modes are answered without delay.
                    if (isWaitHideMenu()) {
                        if (mMainHandler.hasMessages(2))
                            mMainHandler.removeMessages(2);

                        mMainHandler.sendEmptyMessageDelayed(2, 300);
                        return;
                    }

                    //if the shooting mode is part of CameraFacing, check CameraFacing
                    if (isSupportChangeShootingModeWithCameraType(modeName)) {
                        //if mode is not supported in the current state, show the mode menu
                        if (!isSupportedModeForRequestedShootingMode(stateId, stateIdName, shootingModeId)) {
                            if (!launchShootingModeMenu()) {
                                sendResult(false);
                            }
                            return;
                        }

                        //if current mode setting value is equal to shooting mode
                        else if (shootingModeId == mCameraSettings.getSettingValue(1)) {
                            if (state.isLastState()) {
                                if (10 == stateId) {
                                    sendResultWithNLG(true, stateId, stateIdName, 2);
                                } else if (11 == stateId) {
                                    if (!isLongPressCaptureMode(shootingModeId)) {
                                        takePicture(shootingModeId);
                                    } else {
                                        sendResultWithNLG(true, stateId, stateIdName, 100);
                                    }
                                } else {
                                    sendResultWithNLG(true, stateId, stateIdName, 100);
                                }
                            } else {
                                sendResult(true);
                            }
                            return;
                        } else {
                            //request mode download
                            if (isNeedToModeDownloadPage(msg.arg1)) {
                                processStateByBuildCommand(116);
                                sendResultWithNLG(false, stateId, RulePathState.getName(13), 5);
                                initLastLandingState();
                                return;
                            } else if (state.isLastState() && 11 == stateId) { //for showing nlg
                                mLastNlgErrorType = 13;
                                mIsWaitCommandResult = true;
                                processStateByBuildCommand(msg.arg1);
                                return;
                            } else if (PlugInShootingModesLoader.isSeparatedShootingMode(msg.arg1)) {
                                sendResultWithNLG(true, stateId, mLastLandingState, 100);
                            } else {
                                // The result for a plain mode switch is sent once the posted
                                // command reports back.
                                mIsWaitCommandResult = true;
                            }
                        }
                        break;
                    }
                    //if another sub mode not supported by current camera facing, ask change to camera facing
                    else {
                        // The requested mode needs the other camera, so command 36 switches facing
                        // first. Error type 4 is kept for the pending result.
                        mLastNlgErrorType = 4;
                        mIsWaitCommandResult = true;
                        if (processStateByBuildCommand(36)) {
                            Log.v("CameraExecutorManager", "change CameraFacing");
                        } else {
                            sendResult(false);
                        }
                        return;
                    }
                } else if (isSupportModeInCurrentState(stateIdName)) { //mode based state
                    if (state.isLastState()) {
                        if (10 == stateId) {
                            if (launchShootingModeMenu()) {
                                sendResultWithNLG(true, stateId, RulePathState.getName(13), 1);
                                initLastLandingState();
                            } else {
                                sendResult(false);
                            }
                            return;
                        } else if (11 == stateId) {
                            // The setting landing state is cleared before capturing in the current
                            // mode.
                            clearSettingLandingState();
                            shootingModeId = mCameraSettings.getSettingValue(1);
                            if (!isLongPressCaptureMode(shootingModeId)) {
                                takePicture(shootingModeId);
                            } else {
                                sendResultWithNLG(true, stateId, stateIdName, 100);
                            }
                        } else {
                            sendResultWithNLG(true, stateId, RulePathState.getName(1), 1);
                        }
                    } else {
                        sendResult(true);
                    }
                    return;
                } else {
                    requestNLG(stateId, 1);
                    return;
                }
            case 2:
                if (mIsCameraActivity) {
                    msg.arg1 = 120;
                    mCameraSettings.setSettingLandingState(stateIdName);
                    msg.arg1 = 120;
                    mCameraSettings.setSettingLandingState(stateIdName);
                } else {
                    // Outside the camera activity, only the landing state is recorded, and the
                    // request succeeds at once.
                    mCameraSettings.setSettingLandingState(stateIdName);
                    sendResult(true);
                    return;
                }
                break;
            case 3: // Action
            case 5:
                break;
            case 6: { // config
                if (stateIdName.equals(RulePathState.getName(67))) {
                    msg.arg1 = 127;
                } else if (stateIdName.equals(RulePathState.getName(149))) {
                    // The command 129 mapping applies only on facing 1. On other facings, arg1
                    // keeps whatever the parameter gave.
                    if (mCameraSettings.getCameraFacing() == 1) {
                        msg.arg1 = 129;
                    }
                } else if (stateIdName.equals(RulePathState.getName(146))) {
                    msg.arg1 = 128;
                } else if (stateIdName.equals(RulePathState.getName(169))) {
                    msg.arg1 = 117;
                } else if (stateIdName.equals(RulePathState.getName(71))) {
                    // A missing or unsupported value falls back to the facing shared by the timer
                    // settings; the size and facing states below follow the same pattern.
                    if (msg.arg1 == -1000 || msg.arg1 == -2000) {
                        msg.arg1 = getCommonTimerCameraFacing();
                    }
                } else if (stateIdName.equals(RulePathState.getName(184))) {
                    if (msg.arg1 == -1000 || msg.arg1 == -2000) {
                        msg.arg1 = getCommonPictureSizeCameraFacing();
                    }
                } else if (stateIdName.equals(RulePathState.getName(219))) {
                    if (msg.arg1 == -1000 || msg.arg1 == -2000) {
                        msg.arg1 = getCommonVideoSizeCameraFacing();
                    }
                } else if (stateIdName.equals(RulePathState.getName(213))) {
                    if (msg.arg1 == -1000 || msg.arg1 == -2000) {
                        msg.arg1 = mCameraSettings.getCameraFacing();
                    }
                } else if (stateIdName.equals(RulePathState.getName(221))) {
                    msg.arg1 = 9009;
                }
            } break;
            case 7: { // finish
                if (stateIdName.equals(RulePathState.getName(81))) {
                    msg.arg1 = 116;
                } else if (stateIdName.equals(RulePathState.getName(83))) {
                    msg.arg1 = 9002;
                }
            }
            break;
            case 8: {
                if (isWaitHideMenu()) {
                    if (mMainHandler.hasMessages(2))
                        mMainHandler.removeMessages(2);

                    mMainHandler.sendEmptyMessageDelayed(2, 300);
                    return;
                }
                mIsWaitCommandResult = true;
                break;
            }
            case 9: { // switch camera
                // This cast assumes mContext is a CameraSettingActivity whenever a group 9 state
                // arrives; any other context throws here.
                int index = ((CameraSettingActivity) mContext).getCurrentSubFragment();
                mCameraSettings.setSettingLandingState(stateIdName);
                int commandId;

                // The facing is taken from the current settings sub-page only when no common
                // timer, HDR or size facing has been found yet. Otherwise timer wins over HDR, and
                // HDR wins over size.
                if (mCommonSizeCameraFacing == -1
                        && mCommonTimerCameraFacing == -1
                        && mCommonHDRCameraFacing == -1) {
                    // the current setting page decides the camera facing
                    switch (index) {
                        case 1:
                        case 3:
                        case 5:
                        case 13:
                            commandId = 0;
                            break;
                        case 2:
                        case 4:
                        case 6:
                        case 14:
                            commandId = 1;
                            break;
                        default:
                            commandId = mCameraSettings.getCameraFacing();
                            break;
                    }
                } else if (mCommonTimerCameraFacing != -1) {
                    commandId = mCommonTimerCameraFacing;
                } else if (mCommonHDRCameraFacing != -1) {
                    commandId = mCommonHDRCameraFacing;
                } else {
                    commandId = mCommonSizeCameraFacing;
                }
                // Facing 1 becomes command 12; every other value, including an unknown page
                // default, becomes command 11.
                switch (commandId) {
                    case 1: // front
                        commandId = 12;
                        break;
                    default: // rear
                        commandId = 11;
                        break;
                }
                // The switch command runs immediately, and the break below still posts msg with
                // what = 1.
                handleExecutorCommand(commandId);
                break;
            }
            case 10: // setting
                if (55 == stateId) {
                    if (isWaitHideMenu()) {
                        if (mMainHandler.hasMessages(2))
                            mMainHandler.removeMessages(2);

                        mMainHandler.sendEmptyMessageDelayed(2, 300);
                        return;
                    }
                    // arg1 -1000 never counts as a match, so a request without a facing always
                    // switches with command 36.
                    if (msg.arg1 != -1000 && msg.arg1 == mCameraSettings.getCameraFacing()) {
                        if (state.isLastState()) {
                            sendResultWithNLG(true, stateId, RulePathState.getName(stateId), 2);
                        } else {
                            sendResult(true);
                        }
                        return;
                    } else {
                        msg.arg1 = 36;
                    }
                }
                // Group 10 states other than 55 post their parsed value and wait for the command
                // result.
                mIsWaitCommandResult = true;
                break;
            case 11:
                boolean hasEmptySpaceForWelnetixMode = Util.isAddToHomeIntentSupported(mCameraContext.getContext())
                        && !Util.isDocomoUx(mCameraContext.getContext())
                        && !Util.isAFWMode(mCameraContext.getContext())
                        && !Util.isEasyMode(mCameraContext.getContext());

                // Without room for a shortcut, the request is refused with NLG 8 before any mode
                // checks run.
                if (!hasEmptySpaceForWelnetixMode) {
                    sendResultWithNLG(false, stateId, RulePathState.getName(203), 8);
                    return;
                }
                // Later checks overwrite earlier ones, so error type 6 or 5 replaces 3. Type 5
                // also opens the download page right away.
                if (!isParameterAvailable) {
                    mLastNlgErrorType = 1;
                } else {
                    if (!shootingModeName.equals("Auto") && shootingModeId == 0) {
                        mLastNlgErrorType = 3;
                    }
                    if ((47 == shootingModeId || 7 == shootingModeId) && Feature.SUPPORT_DUAL_CAMERA_MODE) {
                        mLastNlgErrorType = 3;
                    } else {
                        if (modeName.contains("_unsupported")) {
                            mLastNlgErrorType = 6;
                        }
                        if (isNeedToModeDownloadPage(msg.arg1)) {
                            mLastNlgErrorType = 5;
                            processStateByBuildCommand(116);
                        }
                    }
                }

                // Any non-zero error type ends the request here. Type 5 reports with the download
                // landing state, and the others open the mode menu first.
                if (mLastNlgErrorType != 0) {
                    if (mLastNlgErrorType != 5) {
                        showModeShortcutMenu(stateId);
                        if (!launchShootingModeMenu()) {
                            sendResult(false);
                        } else {
                            sendResultWithNLG(true, stateId, RulePathState.getName(203), mLastNlgErrorType);
                        }
                    } else {
                        sendResultWithNLG(true, stateId, RulePathState.getName(13), mLastNlgErrorType);
                    }
                    initLastLandingState();
                    return;
                }

                // arg2 carries the target facing. If isSupportChangeShootingModeWithCameraType
                // accepts the mode, the current facing is kept; otherwise the other one is used.
                // For example, rear facing (0) with a mode it rejects gives arg2 = 1.
                if (mCameraSettings.getCameraFacing() == 1) {
                    if (isSupportChangeShootingModeWithCameraType(modeName)) {
                        msg.arg2 = 1;
                    } else {
                        msg.arg2 = 0;
                    }
                } else {
                    if (isSupportChangeShootingModeWithCameraType(modeName)) {
                        msg.arg2 = 0;
                    } else {
                        msg.arg2 = 1;
                    }
                }
                break;
            default:
                // Groups with no handling succeed immediately without posting a command.
                sendResult(true);
                return;
        }
        mMainHandler.sendMessage(msg);
    }

    /**
     * Returns false when there is no camera context or the built command fails. The command is
     * built against the camera's receiver.
     */
    private boolean processStateByBuildCommand(int receiver) {
        Log.v("CameraExecutorManager", "processStateByBuildCommand");
        boolean executeSuccess = false;

        if (mCameraContext != null) {
            MenuCommand command = CommandBuilder.buildCommand(receiver, mCameraContext.getCommandReceiver());
            if (!command.execute()) {
                Log.v("CameraExecutorManager", "Execute Fail");
            } else {
                executeSuccess = true;
            }
        }

        return executeSuccess;
    }
}
