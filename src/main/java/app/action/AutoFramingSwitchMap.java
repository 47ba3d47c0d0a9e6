/*
 * Builds lookup tables from enum ordinals to switch case numbers: PARAM_VALUE_ON maps to 1,
 * PARAM_VALUE_OFF to 2 and STATE_ID_VIDEO_AUTO_FRAMING to 1, while all other slots stay 0. Each
 * catch keeps class setup going if a constant is absent at run time.
 */
package app.action;

import app.camera3.CameraParam;
import app.camera3.StateId;

// Maps enum ordinals to switch case indexes.
public abstract class AutoFramingSwitchMap {
    public static final int[] $SwitchMap$app$camera3$ParamValue = new int[CameraParam.values().length];
    public static final int[] $SwitchMap$app$camera3$StateId;

    static {
        try {
            $SwitchMap$app$camera3$ParamValue[CameraParam.PARAM_VALUE_ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$ParamValue[CameraParam.PARAM_VALUE_OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera3$StateId = new int[StateId.values().length];
        try {
            $SwitchMap$app$camera3$StateId[StateId.STATE_ID_VIDEO_AUTO_FRAMING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
