/*
 * Builds two int arrays, indexed by enum ordinal, that turn CountdownState and RecordingState
 * constants into small case numbers that switch statements can use. The static initializer fills
 * both arrays once, when the class loads.
 */
package camera.pro;

import app.recording4.RecordingState;
import app.recording4.CountdownState;

// Ordinal lookup tables for switches over the two state enums.
public abstract class CameraStateMaps {
    /**
     * Sized to the number of CountdownState constants. Any slot that no mapping fills stays 0.
     */
    public static final int[] $SwitchMap$app$recording4$CountdownState = new int[CountdownState.values().length];
    public static final int[] $SwitchMap$app$camera$control$RecordingState;

    static {
        try {
            // Each assignment has its own try block. If a constant is missing from the enum at
            // runtime, the NoSuchFieldError is swallowed, that slot stays 0, and the later
            // mappings still run.
            $SwitchMap$app$recording4$CountdownState[CountdownState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$recording4$CountdownState[CountdownState.CANCELED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$camera$control$RecordingState = new int[RecordingState.values().length];
        try {
            // The case numbers do not depend on ordinals. For example, STOPPED always maps to 2,
            // so reordering the enum does not change which case a switch takes.
            $SwitchMap$app$camera$control$RecordingState[RecordingState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$control$RecordingState[RecordingState.STOPPED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$control$RecordingState[RecordingState.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
