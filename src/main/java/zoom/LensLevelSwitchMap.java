package zoom;

import app.camera.settings.CameraFeatureType;

/**
 * Maps CameraFeatureType ordinals to case numbers from 1 to 5. FOV, LENS and any other mode keep 0, as does
 * a constant that is missing at run time.
 */
public abstract class LensLevelSwitchMap {
    public static final int[] $SwitchMap$app$camera$settings$ZoomMode;

    static {
        int[] iArr = new int[CameraFeatureType.values().length];
        $SwitchMap$app$camera$settings$ZoomMode = iArr;
        try {
            iArr[CameraFeatureType.LENS_AND_LEVEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomMode[CameraFeatureType.LEVEL.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomMode[CameraFeatureType.SUPER_STEADY.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomMode[CameraFeatureType.HYPER_LAPSE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomMode[CameraFeatureType.AUTO_FRAMING.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
