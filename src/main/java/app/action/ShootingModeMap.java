/*
 * Builds three int tables indexed by enum ordinal: over the CameraParam shooting selections, over
 * NlgError values and over StateId. Each holds case numbers starting at 1 so a switch can branch
 * on ints. Every constant not named keeps 0, which falls to the default case.
 */
package app.action;

import app.camera3.CameraParam;
import app.camera3.StateId;
import app.camera3.NlgError;

// Ordinal lookup tables for switches over shooting selections, errors and state ids.
public abstract class ShootingModeMap {
    public static final int[] $SwitchMap$app$camera3$CameraParam = new int[CameraParam.values().length];
    public static final int[] $SwitchMap$app$camera3$NlgError;
    public static final int[] $SwitchMap$app$camera3$CameraStateId;

    static {
        // Wrapping each entry in its own try lets a constant that no longer exists at run time
        // leave its slot at 0 instead of aborting class initialization.
        try {
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_SHOOTING_SELECT_PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_SHOOTING_SELECT_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Each table is allocated at its enum's values().length just before it is filled, so every
        // ordinal of that enum indexes inside it.
        $SwitchMap$app$camera3$NlgError = new int[NlgError.values().length];
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_CANNOT_CAPTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera3$CameraStateId = new int[StateId.values().length];
        try {
            $SwitchMap$app$camera3$CameraStateId[StateId.STATE_ID_SHOOTING_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraStateId[StateId.STATE_ID_CAMERA_FACING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // STATE_ID_SWITCH_CAMERA gets 3 here, while SwitchCameraStateMap gives it 1, so each
            // table's numbers only mean something within its own switch.
            $SwitchMap$app$camera3$CameraStateId[StateId.STATE_ID_SWITCH_CAMERA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraStateId[StateId.STATE_ID_SHOOTING_SELECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
