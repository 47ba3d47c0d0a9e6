/*
 * Maps each MirroringMode ordinal to a fixed number: WITHOUT_MIRRORING 1, WITH_BLUETOOTH_MIRRORING
 * 2, WITH_WIFI_DIRECT_MIRRORING 3. The table is filled once in the static initializer, and a
 * constant missing at run time is skipped through the caught NoSuchFieldError, leaving 0.
 */
package app.camera.control2;

public abstract class MirroringModeSwitchMap {
    public static final int[] $SwitchMap$app$camera$control2$MirroringMode = new int[MirroringMode.values().length];

    static {
        try {
            $SwitchMap$app$camera$control2$MirroringMode[MirroringMode.WITHOUT_MIRRORING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$control2$MirroringMode[MirroringMode.WITH_BLUETOOTH_MIRRORING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$camera$control2$MirroringMode[MirroringMode.WITH_WIFI_DIRECT_MIRRORING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
