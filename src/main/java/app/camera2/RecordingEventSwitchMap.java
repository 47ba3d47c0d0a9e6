package app.camera2;

import settings.CaptureEvent;

// Ordinal-to-case table for switches over CaptureEvent; constants missing at runtime are skipped.
public abstract class RecordingEventSwitchMap {
    public static final int[] $SwitchMap$settings$CaptureEvent = new int[CaptureEvent.values().length];

    static {
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.RECORDING_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.RECORDING_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.MOTION_PHOTO_RECORDING_COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.PANORAMA_START.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.PANORAMA_END.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.PANORAMA_WARNING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.ANIMATED_GIF_SHUTTER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.BURST_SHUTTER_3FPS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.BURST_SHUTTER_4FPS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.BURST_SHUTTER_5FPS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.BURST_SHUTTER_10FPS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.BURST_SHUTTER_20FPS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[CaptureEvent.BURST_SHUTTER_END.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
