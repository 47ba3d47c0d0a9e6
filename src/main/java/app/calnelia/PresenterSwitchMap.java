/*
 * Lookup tables that turn LayerItemId and RecordingState ordinals into small case numbers for
 * switch statements on those enums. LayerItemId gets cases 1 to 7 for the night help guide popup
 * and the duration, motion speed and exposure items. RecordingState gets cases 1 to 4. Every other
 * ordinal stays 0 and so falls to a switch's default branch.
 */
package app.calnelia;

import app.camera.control.RecordingState;
import app.camera.settings.LayerItemId;

public abstract class PresenterSwitchMap {
    public static final int[] $SwitchMap$app$camera$settings$LayerItemId = new int[LayerItemId.values().length];
    /**
     * Final but left unassigned here; the static block sets it after the LayerItemId entries, and
     * it must be assigned there exactly once.
     */
    public static final int[] $SwitchMap$app$camera$control$RecordingState;

    static {
        // Each store sits in its own try, so an enum constant missing at run time throws
        // NoSuchFieldError for that entry only. That leaves its slot at 0 instead of failing class
        // initialisation.
        try {
            $SwitchMap$app$camera$settings$LayerItemId[LayerItemId.POPUP_HYPER_LAPSE_NIGHT_HELP_GUIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$LayerItemId[LayerItemId.MENU_HYPER_LAPSE_DURATION_INDICATOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$LayerItemId[LayerItemId.MENU_RECORDING_MOTION_SPEED_INDICATOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$LayerItemId[LayerItemId.MENU_EXPOSURE_VALUE_INDICATOR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$LayerItemId[LayerItemId.MENU_RECORDING_MOTION_SPEED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$LayerItemId[LayerItemId.MENU_EXPOSURE_VALUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$LayerItemId[LayerItemId.MENU_HYPER_LAPSE_DURATION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$camera$control$RecordingState = new int[RecordingState.values().length];
        try {
            $SwitchMap$app$camera$control$RecordingState[RecordingState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$control$RecordingState[RecordingState.CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$control$RecordingState[RecordingState.STOPPED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$control$RecordingState[RecordingState.PREPARED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
