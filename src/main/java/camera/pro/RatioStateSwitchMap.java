/*
 * Holds three lookup tables that map ordinals of AspectRatio, RecordingState and CaptureEvent to
 * switch case numbers starting at 1; any constant not listed reads 0. Each assignment has its own
 * try, so a constant missing at run time leaves only its slot at 0 instead of failing class
 * initialization.
 */
package camera.pro;

import app.camera.settings.AspectRatio;

import shootingmode.CaptureEvent;
import shootingmode.RecordingState;

public abstract class RatioStateSwitchMap {
    /**
     * Only 1x1 and 4x3 are mapped; other ratios read 0.
     */
    public static final int[] $SwitchMap$common$AspectRatio = new int[AspectRatio.values().length];
    public static final int[] $SwitchMap$shootingmode$RecordingState;
    public static final int[] $SwitchMap$shootingmode$CaptureEvent;

    static {
        try {
            $SwitchMap$common$AspectRatio[AspectRatio.RATIO_1x1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$common$AspectRatio[AspectRatio.RATIO_4x3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Each table is sized from its enum's values(), so every ordinal indexes within bounds.
        $SwitchMap$shootingmode$RecordingState = new int[RecordingState.values().length];
        try {
            $SwitchMap$shootingmode$RecordingState[RecordingState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$shootingmode$RecordingState[RecordingState.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$shootingmode$RecordingState[RecordingState.CANCELED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Six capture events get 1 to 6 in listed order, for example SHUTTER_RECEIVED reads 5;
        // events not listed read 0.
        $SwitchMap$shootingmode$CaptureEvent = new int[CaptureEvent.values().length];
        try {
            $SwitchMap$shootingmode$CaptureEvent[CaptureEvent.CAPTURE_REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$shootingmode$CaptureEvent[CaptureEvent.CAPTURE_STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$shootingmode$CaptureEvent[CaptureEvent.CAPTURE_INTERRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$shootingmode$CaptureEvent[CaptureEvent.CAPTURE_CANCELLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$shootingmode$CaptureEvent[CaptureEvent.SHUTTER_RECEIVED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$shootingmode$CaptureEvent[CaptureEvent.CAPTURE_COMPLETED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
