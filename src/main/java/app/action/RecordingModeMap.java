/*
 * Builds two int tables indexed by enum ordinal, one over the CameraParam recording-type values
 * and one over StateId. Each holds case numbers from 1 upward for switches, and any constant that
 * isn't named maps to 0.
 */
package app.action;

import app.camera3.CameraParam;
import app.camera3.StateId;

// Ordinal lookup tables for switches over recording types and state ids.
public abstract class RecordingModeMap {
    public static final int[] $SwitchMap$app$camera3$CameraParam = new int[CameraParam.values().length];
    public static final int[] $SwitchMap$app$camera3$CameraStateId;

    static {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // only leaves its slot at 0 rather than breaking class initialization.
        try {
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_RECORDING_TYPE_PIP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_RECORDING_TYPE_SPLIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_RECORDING_TYPE_SPLIT_VERTICAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // PARAM_VALUE_OFF gets case 4, between the split and single types. The numbers follow
            // the order of assignment here, not the ordinals.
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_OFF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_RECORDING_TYPE_SINGLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera3$CameraStateId = new int[StateId.values().length];
        try {
            $SwitchMap$app$camera3$CameraStateId[StateId.STATE_ID_MULTI_RECORDING_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
