/*
 * Lookup tables from enum ordinals to switch case numbers for zoom handling. PARAM_VALUE_MAX maps
 * to 1 and PARAM_VALUE_MIN to 2. NLG_ERROR_OUT_OF_RANGE_PARAMETER and STATE_ID_ZOOM each map to 1.
 */
package app.action;

import app.camera3.NlgError;
import app.camera3.CameraParam;
import app.camera3.StateId;

// Maps enum ordinals to switch case indexes.
public abstract class ZoomSwitchMap {
    public static final int[] $SwitchMap$app$camera3$ParamValue = new int[CameraParam.values().length];
    public static final int[] $SwitchMap$app$camera3$NlgError;
    public static final int[] $SwitchMap$app$camera3$StateId;

    static {
        try {
            $SwitchMap$app$camera3$ParamValue[CameraParam.PARAM_VALUE_MAX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$ParamValue[CameraParam.PARAM_VALUE_MIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Created inside the static block, in order, so each table exists before its guarded
        // entries are written; unlisted ordinals read 0.
        $SwitchMap$app$camera3$NlgError = new int[NlgError.values().length];
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_OUT_OF_RANGE_PARAMETER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera3$StateId = new int[StateId.values().length];
        try {
            $SwitchMap$app$camera3$StateId[StateId.STATE_ID_ZOOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
