/*
 * Filled once, at class initialization: LOW, ERROR, CRITICAL and OK map to 1 through 4, and any
 * other slot stays 0. A constant missing at runtime throws NoSuchFieldError, which is caught so
 * that only its slot stays 0.
 */
package app.camera.elrevio;

import app.camera2.Status2;

// Ordinal-to-case table for switches over Status2.
public abstract class StorageLevelMapping {
    public static final int[] $SwitchMap$app$camera2$Status2 = new int[Status2.values().length];

    static {
        try {
            $SwitchMap$app$camera2$Status2[Status2.LOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera2$Status2[Status2.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera2$Status2[Status2.CRITICAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera2$Status2[Status2.OK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
