/*
 * Handles the super steady (super video stabilization) step of a voice action on top of
 * ModeAction. onParameter turns the slot value into an integer setting, and onCheckError vets the
 * device features and the current camera state. onExecute applies the setting when the sequence
 * reaches the super steady state and passes every other state to ModeAction. onSequence lists
 * shooting mode and camera facing before the super steady state.
 */
package com.sec.android.app.camera.executor.action.workspace;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

class SuperSteadyAction extends ModeAction {
    private static final String TAG = SuperSteadyAction.class.getSimpleName();

    public SuperSteadyAction(ActionIds actionId) {
        super(actionId);
    }

    @Override
    public void onExecute() {
        switch (mStateId) {
            case STATE_ID_SUPER_STEADY:
                setSuperSteady();
                break;
            default:
                super.onExecute();
                break;
        }
    }

    @Override
    public void onParameter(String slotValue, ActionQueue.WelnetixCmdParams cmdParams) {
        int settingValue;

        switch (cmdParams.stateId) {
            case STATE_ID_SUPER_STEADY:
                cmdParams.slotValue = slotValue;
                // ON maps to 1 and OFF to 0. LOCK maps to 2 only when horizontal lock is
                // supported, so on other devices a LOCK request ends, like any unrecognised value,
                // as -2000 and later as result code 3.
                switch (getActionParamId(cmdParams.slotValue)) {
                    case PARAM_VALUE_ON:
                        settingValue = 1;
                        break;
                    case PARAM_VALUE_LOCK:
                        settingValue = ConfigHolder.isEnabled(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK) ? 2 : -2000;
                        break;
                    case PARAM_VALUE_OFF:
                        settingValue = 0;
                        break;
                    default:
                        settingValue = -2000;
                        break;
                }
                cmdParams.settingValue = settingValue;
                break;
            default:
                super.onParameter(slotValue, cmdParams);
                break;
        }
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        MutableObjectList<ActionStateIds> stateIdsArrayList = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_SHOOTING_MODE,
                ActionStateIds.STATE_ID_CAMERA_FACING,
                ActionStateIds.STATE_ID_SUPER_STEADY
        );
        // Only the capture variant of the action appends a shooting-select state after the super
        // steady state.
        if (getId() == ActionIds.ACTION_CAPTURE_SUPER_STEADY) {
            stateIdsArrayList.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }
        return stateIdsArrayList;
    }

    @Override
    public int onCheckError() {
        int errorCode;
        // Checks run in order and the first match wins. Lacking either hardware feature gives 8
        // before any mode check. After that, an unsupported mode gives 5, and each of resizable
        // mode, video auto framing set to 1, or dual recording in shooting mode 1 gives 6.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) &&
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION)) {
            if (!isSupportedCurrentModeFeatures()) {
                errorCode = 5;
            } else if (cameraSettings.isResizableMode()) {
                errorCode = 6;
            } else if (cameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                errorCode = 6;
            } else if (currentShootingMode == 1 && (cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0)) {
                errorCode = 6;
            } else {
                errorCode = 0;
            }
        } else {
            errorCode = 8;
        }
        return errorCode;
    }

    private void setSuperSteady() {
        CommandId commandId;
        if (mSettingValue == -2000) {
            makeResult(Boolean.FALSE, 3);
        } else if (mSettingValue == -1000) {
            makeResult(Boolean.FALSE, 1);
        } else {
            // If isNeedToSendAlreadySetNlg returns true for the stored and requested values, no
            // command is built and makeResult is not called here.
            if (isNeedToSendAlreadySetNlg(cameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION), mSettingValue)) return;
            // With horizontal lock support, the command names the target state directly, so 0, or
            // any other value that is not 1 or 2, sends OFF. Without that support, a single toggle
            // command is sent whether the request is 0 or 1.
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                commandId = mSettingValue == 1 ? CommandId.SUPER_VIDEO_STABILIZATION_ON :
                        mSettingValue == 2 ? CommandId.SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK :
                        CommandId.SUPER_VIDEO_STABILIZATION_OFF;
            } else {
                commandId = CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE;
            }
            commandBuilder(commandId);
            makeResult(Boolean.TRUE);
        }
    }
}
