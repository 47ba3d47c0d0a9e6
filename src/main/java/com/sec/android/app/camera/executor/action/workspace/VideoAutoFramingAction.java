/*
 * Handles the video auto framing step of a voice action on top of ModeAction. onParameter maps the
 * slot to 1 or 0, and onCheckError checks the feature flag and the current camera state. onExecute
 * issues the framing menu command when the sequence reaches its state, and other states go to
 * ModeAction. onSequence lists shooting mode and camera facing first and adds shooting select for
 * the capture action.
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

class VideoAutoFramingAction extends ModeAction {
    private static final String TAG = VideoAutoFramingAction.class.getSimpleName();

    public VideoAutoFramingAction(ActionIds actionId) {
        super(actionId);
    }

    @Override
    public void onExecute() {
        switch (mStateId) {
            case STATE_ID_VIDEO_AUTO_FRAMING:
                setVideoAutoFraming();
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
            case STATE_ID_VIDEO_AUTO_FRAMING:
                cmdParams.slotValue = slotValue;
                // Only ON and OFF are recognised. Any other slot, LOCK included, becomes -2000 and
                // is later reported as result code 3.
                switch (getActionParamId(cmdParams.slotValue)) {
                    case PARAM_VALUE_ON:
                        settingValue = 1;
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
                ActionStateIds.STATE_ID_VIDEO_AUTO_FRAMING
        );
        if (getId() == ActionIds.ACTION_CAPTURE_VIDEO_AUTO_FRAMING) {
            stateIdsArrayList.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }
        return stateIdsArrayList;
    }

    @Override
    public int onCheckError() {
        int errorCode;
        // The feature flag is tested first, so on devices without auto framing every request fails
        // with 8 regardless of mode. After that, an unsupported mode gives 5, and resizable mode
        // or dual recording in shooting mode 1 gives 6.
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            errorCode = 8;
        } else if (!isSupportedCurrentModeFeatures()) {
            errorCode = 5;
        } else if (cameraSettings.isResizableMode()) {
            errorCode = 6;
        } else if (currentShootingMode == 1 && (cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0)) {
            errorCode = 6;
        } else {
            errorCode = 0;
        }
        return errorCode;
    }

    private void setVideoAutoFraming() {
        if (mSettingValue == -2000) {
            makeResult(Boolean.FALSE, 3);
        } else if (mSettingValue == -1000) {
            makeResult(Boolean.FALSE, 1);
        } else {
            // The same menu command is sent for 1 and for 0, so the requested value only feeds
            // isNeedToSendAlreadySetNlg. When that call returns true, nothing is sent and no
            // result is made here.
            if (isNeedToSendAlreadySetNlg(cameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING), mSettingValue)) return;
            commandBuilder(CommandId.VIDEO_AUTO_FRAMING_MENU);
            makeResult(Boolean.TRUE);
        }
    }
}
