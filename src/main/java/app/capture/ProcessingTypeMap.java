/*
 * Lookup table from PostProcessMode ordinal to case numbers 1 to 3. Any other mode's slot stays 0,
 * and each entry sits in its own try so a missing constant skips only that entry.
 */
package app.capture;

import app.camera.control.PostProcessMode;

public abstract class ProcessingTypeMap {
    public static final int[] $SwitchMap$app$camera$control$PostProcessMode = new int[PostProcessMode.values().length];

    static {
        try {
            $SwitchMap$app$camera$control$PostProcessMode[PostProcessMode.SINGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$PostProcessMode[PostProcessMode.PROCESSING_INSTANT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$PostProcessMode[PostProcessMode.PROCESSING_POST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
