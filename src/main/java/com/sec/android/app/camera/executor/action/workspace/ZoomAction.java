/*
 * Handles the zoom step of a voice action on top of ModeAction. onParameter turns the slot into an
 * integer zoom level, and onCheckError blocks zoom in some mode and facing combinations. onExecute
 * range-checks the level against the engine limits before passing it to the zoom manager. Other
 * states fall through to ModeAction, and onNlgError adds an out-of-range message for code 7.
 */
package com.sec.android.app.camera.executor.action.workspace;

import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import app.camera3.NlgError;
import app.camera3.NlgId;
import app.camera3.NlgParam;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraSettings;

class ZoomAction extends ModeAction {
    private static final String TAG = ZoomAction.class.getSimpleName();

    public ZoomAction(ActionIds actionId) {
        super(actionId);
    }

    @Override
    public void onExecute() {
        switch (mStateId) {
            case STATE_ID_ZOOM:
                setZoom();
                break;
            default:
                super.onExecute();
                break;
        }
    }

    @Override
    public void onParameter(String slotValue, ActionQueue.WelnetixCmdParams cmdParams) {
        switch (cmdParams.stateId) {
            case STATE_ID_ZOOM:
                cmdParams.slotValue = slotValue;
                // MAX and MIN take the engine limits as they are, while a numeric slot is
                // multiplied by ten. So "3" becomes 30 and is compared with those limits in
                // setZoom. A non-numeric slot becomes -2000 and ends as result code 3.
                switch (getActionParamId(cmdParams.slotValue)) {
                    case PARAM_VALUE_MAX:
                        cmdParams.settingValue = engine.getMaxZoomLevel();
                        break;
                    case PARAM_VALUE_MIN:
                        cmdParams.settingValue = engine.getMinZoomLevel();
                        break;
                    default:
                        try {
                            cmdParams.settingValue = Integer.parseInt(cmdParams.slotValue) * 10;
                        } catch (NumberFormatException e) {
                            cmdParams.settingValue = -2000;
                            Log.w(TAG, "Unsupported param type : " + cmdParams.slotValue);
                        }
                        break;
                }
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
                ActionStateIds.STATE_ID_ZOOM
        );
        if (getId() == ActionIds.ACTION_CAPTURE_ZOOM) {
            stateIdsArrayList.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }
        return stateIdsArrayList;
    }

    @Override
    public void onNlgError(int errorCode) {
        switch (errorCode) {
            case 7:
                nlgParam = NlgParam.NLG_PARAM_SETTING_VALUE.getId();
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_OUT_OF_RANGE_YES);
                break;
            default:
                super.onNlgError(errorCode);
                break;
        }
    }

    @Override
    public int onCheckError() {
        int errorCode;
        // Order matters, and an unsupported mode gives 5 first. With facing 0 in shooting mode 1,
        // a non-zero super steady or auto framing setting gives 6. With facing 0 in shooting mode
        // 33, a multi recording type other than 2 gives 4.
        if (!isSupportedCurrentModeFeatures()) {
            errorCode = 5;
        } else if (cameraSettings.getCameraFacing() == 0 &&
                currentShootingMode == 1 &&
                (cameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0 ||
                        cameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) != 0)) {
            errorCode = 6;
        } else if (cameraSettings.getCameraFacing() == 0 &&
                currentShootingMode == 33 &&
                cameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE) != 2) {
            errorCode = 4;
        } else {
            errorCode = 0;
        }
        return errorCode;
    }

    private void setZoom() {
        if (mSettingValue == -2000) {
            makeResult(Boolean.FALSE, 3);
        } else if (mSettingValue == -1000) {
            makeResult(Boolean.FALSE, 1);
        } else if (!(engine.getMaxZoomLevel() >= mSettingValue && mSettingValue >= engine.getMinZoomLevel())) {
            makeResult(Boolean.FALSE, 7);
        } else {
            // When isNeedToSendAlreadySetNlg returns true for the stored ZOOM_VALUE and the
            // request, the zoom manager is not called and no result is made here.
            if (isNeedToSendAlreadySetNlg(cameraSettings.get(CameraSettings.Key.ZOOM_VALUE), mSettingValue)) return;

            // The level goes through the zoom manager's change event rather than a direct
            // CameraSettings write.
            cameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().handleZoomValueChangeEvent(mSettingValue);
            makeResult(Boolean.TRUE);
        }
    }
}
