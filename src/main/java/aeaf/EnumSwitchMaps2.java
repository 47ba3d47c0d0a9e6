/*
 * Lookup tables that turn the ordinals of RequestState, AeAfState and StreamType into small case
 * numbers counting from 1, for code that switches on these enums. All tables are filled once, in
 * the static initializer. Each table is sized to its enum's current number of values, so any
 * constant that is not listed keeps 0, which falls to the default case. Every assignment sits in
 * its own try block, so a constant that is missing at run time raises a NoSuchFieldError. That
 * error is swallowed, so only that slot stays 0 and the rest of the table is still filled.
 */
package aeaf;

import app.camera.control.AeAfState;
import app.camera.control.RequestState;
import app.camera.settings.StreamType;

public abstract class EnumSwitchMaps2 {
    /**
     * In this table REQUESTED, CANCEL_REQUESTED and WAIT_REQUESTED read 1, 2 and 3, and every
     * other RequestState reads 0.
     */
    public static final int[] $SwitchMap$app$camera$control$RequestState = new int[RequestState.values().length];
    public static final int[] $SwitchMap$app$camera$control$AeAfState;
    public static final int[] $SwitchMap$app$camera$settings$StreamType;

    static {
        try {
            $SwitchMap$app$camera$control$RequestState[RequestState.REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$RequestState[RequestState.CANCEL_REQUESTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$RequestState[RequestState.WAIT_REQUESTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The AeAfState table is allocated only after the RequestState entries are set, and it
        // numbers 13 states in the order listed. For example, AE_LOCKED reads 8 and IDLE reads 13.
        $SwitchMap$app$camera$control$AeAfState = new int[AeAfState.values().length];
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.TOUCH_AE_REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.TOUCH_AE_AF_REQUESTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.TOUCH_AE_DONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.TOUCH_AE_AF_FOCUSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.AE_LOCK_REQUESTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.AE_AF_LOCK_REQUESTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.AE_AF_LOCKED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.AE_LOCKED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.AF_LOCK_REQUESTED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.AF_LOCKED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.TOUCH_AF_REQUESTED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.TOUCH_AF_FOCUSED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$AeAfState[AeAfState.IDLE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        // NORMAL, PREVIEW_ONLY and RECORDING_ONLY read 1, 2 and 3.
        $SwitchMap$app$camera$settings$StreamType = new int[StreamType.values().length];
        try {
            $SwitchMap$app$camera$settings$StreamType[StreamType.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$StreamType[StreamType.PREVIEW_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$StreamType[StreamType.RECORDING_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
