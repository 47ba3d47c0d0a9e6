/*
 * Maps the ShutterSoundType ordinals for recording, panorama, animated GIF and burst shutter
 * events to case numbers 1 to 13. The static initializer fills the table once, when the class is
 * first initialized.
 */
package app.camera2;

import app.camera.settings.ShutterSoundType;

// Ordinal-to-case table for switches over CaptureEvent; constants missing at runtime are skipped.
public abstract class RecordingEventSwitchMap {
    /**
     * Sized to every ShutterSoundType constant and indexed by ordinal; constants not listed below
     * keep 0 rather than a case number from 1 to 13.
     */
    public static final int[] $SwitchMap$settings$CaptureEvent = new int[ShutterSoundType.values().length];

    static {
        // Each entry has its own try block, so a missing constant leaves only its own slot at 0
        // and the later entries are still assigned.
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.RECORDING_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.RECORDING_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.MOTION_PHOTO_RECORDING_COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.PANORAMA_START.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.PANORAMA_END.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.PANORAMA_WARNING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.ANIMATED_GIF_SHUTTER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // The burst shutter rates from 3 to 20 fps and burst end take the consecutive cases 8 to
        // 13.
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.BURST_SHUTTER_3FPS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.BURST_SHUTTER_4FPS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.BURST_SHUTTER_5FPS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.BURST_SHUTTER_10FPS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.BURST_SHUTTER_20FPS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CaptureEvent[ShutterSoundType.BURST_SHUTTER_END.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
