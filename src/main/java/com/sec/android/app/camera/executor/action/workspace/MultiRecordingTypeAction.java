/*
 * Switches the dual or multi recording layout (picture-in-picture, split, single or off) by voice
 * action. onParameter turns the slot word into a number whose meaning depends on the current
 * shooting mode. setMultiRecordingType reads a different settings key for each mode in the same
 * way. onCheckError runs before execution. onExecute handles only the recording-type state itself
 * and hands the mode and facing states to ModeAction.
 */
package com.sec.android.app.camera.executor.action.workspace;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

class MultiRecordingTypeAction extends ModeAction {
    private static final String TAG = MultiRecordingTypeAction.class.getSimpleName();

    public MultiRecordingTypeAction(ActionIds path) {
        super(path);
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        MutableObjectList<ActionStateIds> sequence = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_SHOOTING_MODE,
                ActionStateIds.STATE_ID_CAMERA_FACING,
                ActionStateIds.STATE_ID_MULTI_RECORDING_TYPE
        );
        // Only the capture variant adds the shooting step after the layout is set.
        if (getId() == ActionIds.ACTION_CAPTURE_MULTI_RECORDING_TYPE) {
            sequence.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }
        return sequence;
    }

    @Override
    public void onParameter(String slotValue, ActionQueue.WelnetixCmdParams cmdParam) {
        // -2000 marks an unrecognized slot value
        int value = -2000;

        switch (cmdParam.stateId) {
            case STATE_ID_MULTI_RECORDING_TYPE:
                cmdParam.slotValue = slotValue;

                // Modes 43 and 46 number only PIP as 0 and SPLIT as 1; any other word, including
                // off or single, stays -2000.
                if (currentShootingMode == 43 ||
                        currentShootingMode == 46) {
                    switch (getActionParamId(slotValue)) {
                        case PARAM_VALUE_RECORDING_TYPE_PIP:    value = 0;     break;
                        case PARAM_VALUE_RECORDING_TYPE_SPLIT: value = 1; break;
                        default:break;
                    }
                } else if (currentShootingMode == 1){
                    switch (getActionParamId(slotValue)) {
                        case PARAM_VALUE_RECORDING_TYPE_PIP:    value = 1;     break;
                        case PARAM_VALUE_RECORDING_TYPE_SPLIT: value = 2; break;
                        case PARAM_VALUE_OFF: value = 0; break;
                        default:break;
                    }
                } else {
                    // Every other mode uses PIP 0, SPLIT 1 and SINGLE 2, matching
                    // MULTI_RECORDING_TYPE.
                    switch (getActionParamId(slotValue)) {
                        case PARAM_VALUE_RECORDING_TYPE_PIP:    value = 0; break;
                        case PARAM_VALUE_RECORDING_TYPE_SPLIT: value = 1;    break;
                        case PARAM_VALUE_RECORDING_TYPE_SINGLE: value = 2; break;
                        default:break;
                    }
                }

                cmdParam.settingValue = value;
                break;
            default:
                super.onParameter(slotValue, cmdParam);
                break;
        }
    }

    @Override
    public int onCheckError() {
        if (!isSupportedCurrentModeFeatures()) {
            return 5;
        }

        if (cameraSettings.isResizableMode()) {
            return 6;
        }

        // In mode 1 the request is refused with 6 while video auto framing is on.
        if (currentShootingMode == 1
                && cameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            return 6;
        }

        return 0;
    }

    @Override
    public void onExecute() {
        switch (mStateId) {
            case STATE_ID_MULTI_RECORDING_TYPE:
                setMultiRecordingType();
                break;
            default:
                super.onExecute();
                break;
        }
    }

    private void setMultiRecordingType() {
        // Same -2000 sentinel as onParameter writes for an unknown slot word, reported as code 3.
        if (mSettingValue == -2000) {
            makeResult(false, 3);
            return;
        }

        if (mSettingValue == -1000) {
            makeResult(false, 1);
            return;
        }

        CommandId commandId;
        // 2 means the value is already set, unless the camera switch was forced
        int error = 2;

        // In each branch a value that already matches the current setting sends no command. It
        // succeeds only when the camera switch was forced, and otherwise keeps error 2.
        if (currentShootingMode == 43) {
            if (cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_TYPE) == mSettingValue) {
                if (isSwitchedCameraForced) {
                    error = 0;
                }
            } else {
                // Modes 43 and 46 change the layout through a toggle menu command rather than
                // choosing PIP or split directly.
                commandId = CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU;
                commandBuilder(commandId);
                error = 0;
            }
        } else if (currentShootingMode == 46) {
            if (cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE) == mSettingValue) {
                if (isSwitchedCameraForced) {
                    error = 0;
                }
            } else {
                commandId = CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU;
                commandBuilder(commandId);
                error = 0;
            }
        } else if (currentShootingMode == 1) {
            // OFF is the fallback, so target 0 in mode 1 sends the OFF command.
            commandId = CommandId.DUAL_RECORDING_IN_VIDEO_MODE_OFF;
            if (cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) == mSettingValue) {
                if (isSwitchedCameraForced) {
                    error = 0;
                }
            } else {
                // For example, in mode 1 with the current value 0 and a target of 2, this picks
                // SPLIT, sends it and ends with success and 0.
                switch(mSettingValue) {
                    case 1: commandId = CommandId.DUAL_RECORDING_IN_VIDEO_MODE_PIP; break;
                    case 2: commandId = CommandId.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT; break;
                }
                commandBuilder(commandId);
                error = 0;
            }
        } else {
            if (cameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE) == mSettingValue) {
                if (isSwitchedCameraForced) {
                    error = 0;
                }
            } else {
                // SINGLE is the fallback for target 2; targets 0 and 1 replace it with PIP and
                // SPLIT.
                commandId = CommandId.MULTI_RECORDING_TYPE_SINGLE;
                switch(mSettingValue) {
                    case 0: commandId = CommandId.MULTI_RECORDING_TYPE_PIP; break;
                    case 1: commandId = CommandId.MULTI_RECORDING_TYPE_SPLIT; break;
                }
                commandBuilder(commandId);
                error = 0;
            }
        }
        // Success is derived from the error, so makeResult(true, 0) follows a command or a forced
        // switch, and makeResult(false, 2) follows an unforced match.
        makeResult(error == 0, error);
    }
}
