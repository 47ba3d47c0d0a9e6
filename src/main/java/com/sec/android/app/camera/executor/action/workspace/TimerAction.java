/*
 * Handles the self-timer step of a voice action on top of ModeAction. onParameter converts the
 * slot into a timer index, and onCheckError rejects unsupported or resizable modes. onExecute
 * writes the index into camera settings once the sequence reaches the timer state, and other
 * states are delegated to ModeAction. onSequence lists shooting mode and camera facing before the
 * timer state.
 */
package com.sec.android.app.camera.executor.action.workspace;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraSettings;

class TimerAction extends ModeAction {
    private static final String TAG = TimerAction.class.getSimpleName();

    public TimerAction(ActionIds actionId) {
        super(actionId);
    }

    @Override
    public void onExecute() {
        switch (mStateId) {
            case STATE_ID_TIMER:
                setTimer();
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
            case STATE_ID_TIMER:
                cmdParams.slotValue = slotValue;
                // The four recognised values map to indices 0 to 3 in the order OFF, 2s, 5s, 10s.
                // Anything else becomes -2000, which setTimer reports as result code 3.
                switch (getActionParamId(cmdParams.slotValue)) {
                    case PARAM_VALUE_OFF:
                        settingValue = 0;
                        break;
                    case PARAM_VALUE_TIMER_2S:
                        settingValue = 1;
                        break;
                    case PARAM_VALUE_TIMER_5S:
                        settingValue = 2;
                        break;
                    case PARAM_VALUE_TIMER_10S:
                        settingValue = 3;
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
                ActionStateIds.STATE_ID_TIMER
        );
        if (getId() == ActionIds.ACTION_CAPTURE_TIMER) {
            stateIdsArrayList.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }
        return stateIdsArrayList;
    }

    @Override
    public int onCheckError() {
        int errorCode;
        // Unsupported mode features are checked before resizable mode, so a mode that fails both
        // checks yields 5.
        if (!isSupportedCurrentModeFeatures()) {
            errorCode = 5;
        } else if (cameraSettings.isResizableMode()) {
            errorCode = 6;
        } else {
            errorCode = 0;
        }
        return errorCode;
    }

    private void setTimer() {
        if (mSettingValue == -2000) {
            makeResult(Boolean.FALSE, 3);
        } else if (mSettingValue == -1000) {
            makeResult(Boolean.FALSE, 1);
        } else {
            // Facing value 1 selects FRONT_TIMER and every other facing selects BACK_TIMER, so
            // front and back timers are stored independently. For example, a 10s request with
            // facing 1 writes 3 to FRONT_TIMER.
            CameraSettings.Key key = (cameraSettings.getCameraFacing() == 1 ?
                    CameraSettings.Key.FRONT_TIMER : CameraSettings.Key.BACK_TIMER);
            if (isNeedToSendAlreadySetNlg(cameraSettings.get(key), mSettingValue)) return;
            // Unlike the command-based actions, the value is written straight into CameraSettings.
            cameraSettings.set(key, mSettingValue);
            makeResult(Boolean.TRUE);
        }
    }
}
