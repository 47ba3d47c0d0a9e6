/*
 * Builds a lookup table from CaptureMode ordinal to a small case number, 1 to 9, so code can
 * switch on capture modes by integer.
 */
package app.capture;

import app.camera.control.CaptureMode;

public abstract class CaptureTypeMapping {
    /**
     * The table is sized to the current number of CaptureMode constants. An ordinal with no
     * assignment below keeps the value 0.
     */
    public static final int[] $SwitchMap$app$camera$control$CaptureMode = new int[CaptureMode.values().length];

    static {
        // Each entry is set in its own try, so a constant missing from CaptureMode at run time
        // throws NoSuchFieldError only for that entry and the others are still filled. Example: if
        // STITCHING_CAPTURE were absent, 5 would not be written, but AGIF_CAPTURE would still map
        // to 6.
        try {
            $SwitchMap$app$camera$control$CaptureMode[CaptureMode.SINGLE_CAPTURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$CaptureMode[CaptureMode.SMART_SCAN_TEXT_CAPTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$CaptureMode[CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$CaptureMode[CaptureMode.MULTI_SCAN_CAPTURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$CaptureMode[CaptureMode.STITCHING_CAPTURE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$CaptureMode[CaptureMode.AGIF_CAPTURE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$CaptureMode[CaptureMode.BURST_CAPTURE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$CaptureMode[CaptureMode.VIDEO_SNAPSHOT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$CaptureMode[CaptureMode.SINGLE_TAKE_SNAPSHOT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
