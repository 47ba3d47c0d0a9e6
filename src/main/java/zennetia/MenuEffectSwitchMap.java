/*
 * Builds static int tables, indexed by enum ordinal, that map chosen ScreenElement and
 * CameraCommand constants to small case numbers for switch statements, and every unlisted constant
 * stays 0. Each assignment has its own try, so a constant missing at run time raises a
 * NoSuchFieldError that is caught and leaves only that slot at 0.
 */
package zennetia;

import app.camera.settings.CameraCommand;
import app.camera.settings.ScreenElement;

/**
 * Two ordinal lookup tables. Indices are local to each table: here CORNER_FOLD is 2 and MOIRE is
 * 3, the reverse of ZenneTiaEnumMap.
 */
public abstract class MenuEffectSwitchMap {
    /**
     * Sized from values(), so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$app$camera$settings$ScreenElement = new int[ScreenElement.values().length];
    public static final int[] $SwitchMap$app$camera$settings$CameraCommand;

    static {
        try {
            // MENU_EFFECT, POPUP_QUICK_SETTING and POPUP_ZOOM_RESTRICTION get 1, 2 and 3, and any
            // other ScreenElement reads as 0, which matches no case.
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.MENU_EFFECT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.POPUP_QUICK_SETTING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.POPUP_ZOOM_RESTRICTION.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$app$camera$settings$CameraCommand = new int[CameraCommand.values().length];
        try {
            // FINGER gets 1 here, as it does in ZenneTiaEnumMap.
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_MULTI_SCAN_REMOVE_FINGER.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_MULTI_SCAN_REMOVE_MOIRE.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
    }
}
