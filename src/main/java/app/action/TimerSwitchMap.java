/*
 * Lookup tables from enum ordinals to switch case numbers for timer handling. PARAM_VALUE_OFF,
 * PARAM_VALUE_TIMER_2S, PARAM_VALUE_TIMER_5S and PARAM_VALUE_TIMER_10S map to 1 through 4.
 */
package app.action;

import app.camera3.CameraParam;
import app.camera3.StateId;

// Maps enum ordinals to switch case indexes.
public abstract class TimerSwitchMap {
    /**
     * Lookup from CameraParam ordinal to case index for the timer values. Index 0 means no case.
     */
    public static final int[] $SwitchMap$app$camera3$ParamValue = new int[CameraParam.values().length];
    /**
     * Filled only after the ParamValue entries; STATE_ID_TIMER maps to 1 and every other state
     * stays 0.
     */
    public static final int[] $SwitchMap$app$camera3$StateId;

    static {
        // A swallowed NoSuchFieldError leaves that value's slot 0 without stopping the entries
        // that follow.
        try {
            $SwitchMap$app$camera3$ParamValue[CameraParam.PARAM_VALUE_OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$ParamValue[CameraParam.PARAM_VALUE_TIMER_2S.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$ParamValue[CameraParam.PARAM_VALUE_TIMER_5S.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$ParamValue[CameraParam.PARAM_VALUE_TIMER_10S.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera3$StateId = new int[StateId.values().length];
        try {
            $SwitchMap$app$camera3$StateId[StateId.STATE_ID_TIMER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
