/*
 * Builds a table once, at class load, indexed by CameraFeatureType ordinal and sized from
 * values(), so every constant present at run time has a slot.
 */
package zoom;

import app.camera.settings.CameraFeatureType;

/**
 * Maps each CameraFeatureType ordinal to a case number from 1 to 7. Any mode not listed here keeps 0, which
 * matches no case.
 */
public abstract class ZoomModeSwitchMap {
    public static final int[] $SwitchMap$app$camera$settings$ZoomMode;

    static {
        int[] iArr = new int[CameraFeatureType.values().length];
        $SwitchMap$app$camera$settings$ZoomMode = iArr;
        // Each entry sits in its own try, so a constant missing at run time throws
        // NoSuchFieldError there, leaves its slot at 0 and lets the rest fill.
        try {
            // LEVEL is case 1 here but 2 in LensLevelSwitchMap, so the two tables are not
            // interchangeable.
            iArr[CameraFeatureType.LEVEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomMode[CameraFeatureType.SUPER_STEADY.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomMode[CameraFeatureType.HYPER_LAPSE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomMode[CameraFeatureType.FOV.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomMode[CameraFeatureType.AUTO_FRAMING.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomMode[CameraFeatureType.LENS.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomMode[CameraFeatureType.LENS_AND_LEVEL.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
