/*
 * Static ordinal table that maps the three scan-remove commands to case numbers for switch
 * statements: FINGER to 1, MOIRE to 2 and CORNER_FOLD to 3. Every other command stays 0, and a
 * constant missing at run time is skipped by its catch, which leaves its slot at 0.
 */
package zennetia;

import app.camera.settings.CameraCommand;

public abstract class ZenneTiaEnumMap {
    public static final int[] $SwitchMap$app$camera$settings$CameraCommand = new int[CameraCommand.values().length];

    static {
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_MULTI_SCAN_REMOVE_FINGER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_MULTI_SCAN_REMOVE_MOIRE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
