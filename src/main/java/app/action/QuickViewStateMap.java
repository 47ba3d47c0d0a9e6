package app.action;

import app.camera3.StateId;

// Ordinal lookup table for switches over state ids.
public abstract class QuickViewStateMap {
    /**
     * Only STATE_ID_QUICK_VIEW maps to 1. Every other state ordinal reads 0.
     */
    public static final int[] $SwitchMap$app$camera3$CameraStateId = new int[StateId.values().length];

    static {
        try {
            $SwitchMap$app$camera3$CameraStateId[StateId.STATE_ID_QUICK_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
