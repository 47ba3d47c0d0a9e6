/*
 * Switches the zoom angle to wide or tele in response to a command. The angle step comes last in a
 * state list, after the shooting mode and camera facing steps that the base class handles.
 * onParameter maps the slot to a setting value: 1 for wide, 2 for tele, -2000 for anything else.
 * onCheckError returns a nonzero code to reject unsupported contexts. setAngle reads mSettingValue
 * and turns it into a zoom-manager gesture, and at high resolutions it first requires the back
 * second tele camera to support that resolution in the current shooting mode.
 */
package com.sec.android.app.camera.executor.action.workspace;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

class AngleAction extends ModeAction {

    private static final String TAG = "AngleAction";

    public AngleAction(ActionIds aid) {
        super(aid);
    }

    /**
     * The checks run in order and the first match wins. Resizable mode gives 6. Facing 0 gives 4
     * when neither back wide nor back tele is configured. Facing 1 gives 4 when the context
     * reports no angle-change support. Shooting mode 3 gives 4 when wide pro is unsupported and
     * angle change is unsupported. Anything else gives 0.
     */
    @Override
    public int onCheckError() {
        if (cameraSettings.isResizableMode()) {
            return 6;
        }
        if (cameraSettings.getCameraFacing() == 0) {
            if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && !ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                return 4;
            }
        }
        if (cameraSettings.getCameraFacing() == 1 && !cameraContext.isAngleChangeSupported()) {
            return 4;
        }
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) && (currentShootingMode == 3) && !cameraContext.isAngleChangeSupported()) {
            return 4;
        }
        return 0;
    }

    @Override
    public void onExecute() {
        final ActionStateIds stateId = mStateId;

        switch (stateId) {
            case STATE_ID_ANGLE:
                setAngle();
                break;
            default:
                super.onExecute();
        }
    }

    @Override
    public void onParameter(String slot, ActionQueue.WelnetixCmdParams params) {
        // Only the angle state is parsed here; shooting mode and facing slots fall through to
        // ModeAction.
        final ActionStateIds stateId = params.stateId;
        switch (stateId) {
            case STATE_ID_ANGLE:
                params.slotValue = slot;
                switch (getActionParamId(slot)) {
                    case PARAM_VALUE_ANGLE_WIDE:
                        params.settingValue = 1;
                        break;
                    case PARAM_VALUE_ANGLE_TELE:
                        params.settingValue = 2;
                        break;
                    default:
                        // This marker makes setAngle fail with code 3.
                        params.settingValue = -2000;
                        break;
                }
                break;
            default:
                super.onParameter(slot, params);
                break;
        }
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        // The angle step comes after the shooting mode and facing steps in the list; only
        // ACTION_CAPTURE_ANGLE appends a shooting-select step at the end.
        MutableObjectList<ActionStateIds> stateIdList = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_SHOOTING_MODE,
                ActionStateIds.STATE_ID_CAMERA_FACING,
                ActionStateIds.STATE_ID_ANGLE);

        if (getId() == ActionIds.ACTION_CAPTURE_ANGLE) {
            stateIdList.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }

        return stateIdList;
    }

    private void setAngle() {
        // Both markers are rejected before any camera setting is read, with codes 3 and 1.
        if (mSettingValue == -2000) {
            makeResult(Boolean.FALSE, 3);
            return;
        }
        if (mSettingValue == -1000) {
            makeResult(Boolean.FALSE, 1);
            return;
        }

        // Recording-capable modes are judged by the camcorder resolution, and other modes by the
        // picture resolution.
        CameraSettings.Key key;
        if (cameraContext.getShootingModeFeature().isRecordingSupported()) {
            key = CameraSettings.Key.CAMCORDER_RESOLUTION;
        } else {
            key = CameraSettings.Key.CAMERA_RESOLUTION;
        }

        Resolution resolution = Resolution.getResolution(cameraSettings.get(key));
        boolean checkBackSecondTeleCamera = CameraResolution.isHighResolution(resolution);

        // Only high resolutions need this check. For example, in mode 1 the switch goes ahead only
        // if SUPPORT_BACK_SECOND_TELE_CAMERA is set and BACK_SECOND_TELE accepts the resolution
        // for video. Modes 0 and 3 instead look the size up among its JPEG sizes for the current
        // sensor-crop state, and mode 3 needs the pro flag. Any other mode fails all three checks
        // and gets code 6.
        if (checkBackSecondTeleCamera) {
            final boolean isSecondTeleVideoResolutionSupported = (currentShootingMode == 1
                    && ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                    && engine.getCapability(CameraId.BACK_SECOND_TELE).isVideoResolutionSupported(resolution));
            final boolean isSecondTeleJpegResolutionSupported = (currentShootingMode == 0
                    && ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                    && engine.getCapability(CameraId.BACK_SECOND_TELE)
                    .getAvailableJpegPictureSizes(cameraContext.isSensorCropEnabled()).contains(CameraResolution.getSize(resolution)));
            final boolean isSecondTeleJpegProResolutionSupported = (currentShootingMode == 3
                    && ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)
                    && engine.getCapability(CameraId.BACK_SECOND_TELE)
                    .getAvailableJpegPictureSizes(cameraContext.isSensorCropEnabled()).contains(CameraResolution.getSize(resolution)));

            if (!isSecondTeleVideoResolutionSupported && !isSecondTeleJpegResolutionSupported && !isSecondTeleJpegProResolutionSupported) {
                makeResult(Boolean.FALSE, 6);
                return;
            }
        }

        // gesture type: 3 for the wide angle, 4 for the tele angle
        final int settingValue = 1 == this.mSettingValue ? 3 : 4;

        // Any value other than 1, including tele's 2, maps to gesture 4. If the zoom manager
        // returns false the result is code 2; otherwise it is success.
        if (!cameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                .handleGestureEvent(settingValue, CameraContext.InputType.WELNETIX_COMMAND)) {
            makeResult(Boolean.FALSE, 2);
            return;
        }
        makeResult(Boolean.TRUE);
    }
}
