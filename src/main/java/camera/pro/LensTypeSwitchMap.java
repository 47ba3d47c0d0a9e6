/*
 * Maps ProLensType ordinals to switch case numbers 1 to 4; lens types not listed read 0.
 */
package camera.pro;

import common.ProLensType;

public abstract class LensTypeSwitchMap {
    /**
     * Sized from values() at class load, so every ordinal indexes within the array.
     */
    public static final int[] $SwitchMap$common$ProLensType = new int[ProLensType.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves only its slot at 0
        // instead of failing class initialization.
        try {
            $SwitchMap$common$ProLensType[ProLensType.BACK_CAMERA_PRO_LENS_TYPE_TELE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$common$ProLensType[ProLensType.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$common$ProLensType[ProLensType.BACK_CAMERA_PRO_LENS_TYPE_WIDE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$common$ProLensType[ProLensType.BACK_CAMERA_PRO_LENS_TYPE_NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
