/*
 * Maps the two location-tag guide ids to case numbers 1 and 2 and leaves every other slot at 0.
 * NoSuchFieldError is caught, so an enum constant missing at run time also leaves its slot at 0.
 */
package app.camera.dialog;

import app.camera.settings.DialogType2;

public abstract class DialogIdSwitchMap {
    public static final int[] $SwitchMap$api$DialogType2 = new int[DialogType2.values().length];

    static {
        try {
            $SwitchMap$api$DialogType2[DialogType2.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$api$DialogType2[DialogType2.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
