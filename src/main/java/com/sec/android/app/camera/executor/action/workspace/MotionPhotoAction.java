/*
 * Handles a request to turn motion photo on, off or to auto. onSequence lists the states to visit.
 * onParameter turns the slot word for the motion-photo state into a numeric setting, and passes
 * other states to ModeAction. onCheckError rejects the request when the feature, mode or current
 * settings rule it out. onExecute then sends the matching camera command for the motion-photo
 * state and defers every other state to ModeAction.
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
import com.sec.android.app.camera.util.CameraResolution;

class MotionPhotoAction extends ModeAction {
    private static final String TAG = MotionPhotoAction.class.getSimpleName();

    public MotionPhotoAction(ActionIds path) {
        super(path);
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        // The mode and facing states come before the motion-photo state so that the toggle is
        // applied in the right shooting mode and camera.
        MutableObjectList<ActionStateIds> sequence = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_SHOOTING_MODE,
                ActionStateIds.STATE_ID_CAMERA_FACING,
                ActionStateIds.STATE_ID_MOTION_PHOTO
        );
        // Only the capture variant of this action adds a final shooting step after the setting is
        // changed.
        if (getId() == ActionIds.ACTION_CAPTURE_MOTION_PHOTO) {
            sequence.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }
        return sequence;
    }

    @Override
    public void onParameter(String slotValue, ActionQueue.WelnetixCmdParams cmdParam) {
        // -2000 marks an unrecognized slot value
        int value = -2000;

        switch (cmdParam.stateId) {
            case STATE_ID_MOTION_PHOTO:
                cmdParam.slotValue = slotValue;
                // Slot words map to 1 for on and 0 for off; any other word leaves the -2000
                // sentinel.
                switch (getActionParamId(slotValue)) {
                    case PARAM_VALUE_ON:
                        value = 1;
                        break;
                    // Auto maps to 2 only when auto trim is supported; otherwise it stays -2000,
                    // so setMotionPhoto later fails with code 3 instead of sending a command.
                    case PARAM_VALUE_AUTO:
                        value = -2000;
                        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)) {
                            value = 2;
                        }
                        break;
                    case PARAM_VALUE_OFF:
                        value = 0;
                        break;
                    default:
                        break;

                }
                // Written for every slot word, so an unknown word stores -2000 rather than a stale
                // value.
                cmdParam.settingValue = value;
                break;
            default:
                super.onParameter(slotValue, cmdParam);
                break;
        }
    }
    @Override
    public int onCheckError() {
        // Checks run in this order and the first failure wins, so a device without motion photo
        // reports 8 even if the mode is also unsupported.
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO)) {
            return 8;
        }

        if (!isSupportedCurrentModeFeatures()) {
            return 5;
        }

        if (cameraSettings.isResizableMode()) {
            return 6;
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT) &&
                cameraSettings.get(CameraSettings.Key.PHOTO_NIGHT_CONDITION) == 1) {
            return 6;
        }

        // Facing 0 additionally requires a picture resolution that motion photo accepts.
        if (cameraSettings.getCameraFacing() == 0 &&
                !CameraResolution.isMotionPhotoSupportedResolution(cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return 6;
        }

        return 0;
    }

    @Override
    public void onExecute() {
        switch (mStateId) {
            case STATE_ID_MOTION_PHOTO:
                setMotionPhoto();
                break;
            default:
                super.onExecute();
                break;
        }
    }

    private void setMotionPhoto() {
        // Matches the sentinel that onParameter writes for an unrecognized slot value.
        if (mSettingValue == -2000) {
            makeResult(false, 3);
            return;
        }

        if (mSettingValue == -1000) {
            makeResult(false, 1);
            return;
        }

        // When this helper returns true, the method returns without sending a command or calling
        // makeResult here.
        if (isNeedToSendAlreadySetNlg(cameraSettings.get(CameraSettings.Key.MOTION_PHOTO), mSettingValue)) {
            return;
        }

        CommandId commandId;
        // With auto trim, each target gets its own command: 1 gives ON, 2 gives AUTO, and anything
        // else, such as 0, gives OFF.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)) {
            switch (mSettingValue) {
                case 1:
                    commandId = CommandId.MOTION_PHOTO_ON;
                    break;
                case 2:
                    commandId = CommandId.MOTION_PHOTO_AUTO;
                    break;
                default:
                    commandId = CommandId.MOTION_PHOTO_OFF;
                    break;
            }
        } else {
            // Without auto trim, onParameter can only produce 0 or 1, so one toggle command is
            // sent whatever the target is.
            commandId = CommandId.MOTION_PHOTO_TOGGLE_MENU;
        }
        commandBuilder(commandId);
        makeResult(true);
    }
}
