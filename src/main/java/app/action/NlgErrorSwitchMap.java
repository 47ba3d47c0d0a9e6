/*
 * Maps NlgError ordinals to switch case numbers 1 through 8, in the order the constants are
 * assigned below. Any error not listed keeps 0, which matches no case.
 */
package app.action;

import app.camera3.NlgError;

// Maps enum ordinals to switch case indexes.
public abstract class NlgErrorSwitchMap {
    public static final int[] $SwitchMap$app$camera3$NlgError = new int[NlgError.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one absent constant skips
        // only that slot and the rest still fill in.
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_INVALID_PARAMETER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_NO_PARAMETER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_ALREADY_SET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$NlgError[NlgError.NLG_ERROR_UNEXPECTED_STOP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
