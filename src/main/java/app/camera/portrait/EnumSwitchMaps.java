/*
 * Holds lookup tables that turn the ordinals of three enums into small case numbers, so a switch
 * can branch on a dense int. Each table is sized to its enum's values() length. Constants not
 * listed keep the default 0, which matches no numbered case. Each assignment is wrapped in a
 * NoSuchFieldError catch, so class initialization still succeeds if a constant is absent from the
 * enum at runtime, and that entry simply stays 0.
 */
package app.camera.portrait;

import dialer.ScrollEvent;
import com.sec.android.app.camera.interfaces.CommandId;
import shootingmode.CaptureState;

public abstract class EnumSwitchMaps {
    /**
     * END, START and MOVE map to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$dialer$ScrollEvent = new int[ScrollEvent.values().length];
    /**
     * Seven capture states map to 1 through 7. The array is created in the static block.
     */
    public static final int[] $SwitchMap$shootingmode$CaptureState;
    /**
     * Five command ids map to 1 through 5. The array is created in the static block.
     */
    public static final int[] $SwitchMap$settings$CommandId;

    static {
        try {
            $SwitchMap$dialer$ScrollEvent[ScrollEvent.END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dialer$ScrollEvent[ScrollEvent.START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dialer$ScrollEvent[ScrollEvent.MOVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Created after the scroll table, before its own entries are filled.
        $SwitchMap$shootingmode$CaptureState = new int[CaptureState.values().length];
        try {
            $SwitchMap$shootingmode$CaptureState[CaptureState.CAPTURE_REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$shootingmode$CaptureState[CaptureState.CAPTURE_STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$shootingmode$CaptureState[CaptureState.SHUTTER_RECEIVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$shootingmode$CaptureState[CaptureState.CAPTURE_COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$shootingmode$CaptureState[CaptureState.CAPTURE_STOPPED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$shootingmode$CaptureState[CaptureState.CAPTURE_CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$shootingmode$CaptureState[CaptureState.CAPTURE_INTERRUPTED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$settings$CommandId = new int[CommandId.values().length];
        try {
            $SwitchMap$settings$CommandId[CommandId.BACK_BOKEH_EFFECT_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CommandId[CommandId.BACK_BOKEH_NIGHT_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CommandId[CommandId.BACK_CAMERA_BOKEH_LENS_TYPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CommandId[CommandId.BACK_FLASH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CommandId[CommandId.ZOOM_VALUE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
