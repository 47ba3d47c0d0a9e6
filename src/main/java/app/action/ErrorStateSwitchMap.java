/*
 * Lookup tables from enum ordinals to switch case numbers.
 * NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE and STATE_ID_UPDATE_THUMBNAIL each map to 1, and every
 * other ordinal reads 0. A missing constant only leaves its slot 0.
 */
package app.action;

import app.camera3.NlgError;
import app.camera3.StateId;

// Maps enum ordinals to switch case indexes.
public abstract class ErrorStateSwitchMap {
    public static final int[] $SwitchMap$app$camera3$NlgError = new int[NlgError.values().length];
    public static final int[] $SwitchMap$app$camera3$StateId;

    static {
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera3$StateId = new int[StateId.values().length];
        try {
            $SwitchMap$app$camera3$StateId[StateId.STATE_ID_UPDATE_THUMBNAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
