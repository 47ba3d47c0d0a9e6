/*
 * Builds two int tables indexed by enum ordinal, one over the four CameraParam resolution sizes
 * and one over StateId. Each holds case numbers from 1 so a switch can branch on ints, and every
 * other constant reads 0.
 */
package app.action;

import app.camera3.CameraParam;
import app.camera3.StateId;

// Ordinal lookup tables for switches over resolution sizes and state ids.
public abstract class ResolutionSizeMap {
    public static final int[] $SwitchMap$app$camera3$CameraParam = new int[CameraParam.values().length];
    public static final int[] $SwitchMap$app$camera3$CameraStateId;

    static {
        // A separate try per entry means a constant missing at run time leaves just that slot at 0
        // and doesn't stop the class from loading.
        try {
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_RESOLUTION_SIZE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_RESOLUTION_SIZE_MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_RESOLUTION_SIZE_HIGH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraParam[CameraParam.PARAM_VALUE_RESOLUTION_SIZE_ULTRA_HIGH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // This table is sized by StateId's own constant count, so any StateId ordinal is in range.
        // For example, the STATE_ID_RESOLUTION_SIZE slot reads 2 and any other state reads 0.
        $SwitchMap$app$camera3$CameraStateId = new int[StateId.values().length];
        try {
            $SwitchMap$app$camera3$CameraStateId[StateId.STATE_ID_RESOLUTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraStateId[StateId.STATE_ID_RESOLUTION_SIZE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
