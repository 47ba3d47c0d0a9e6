/*
 * Maps each StorageType constant's ordinal to a fixed case number from 1 to 4 for use in switch
 * statements. Any ordinal not listed stays 0.
 */
package elrelia.save;

import com.sec.android.app.camera.scanner.multi.interfaces.StorageType;

public abstract class StorageTypeMap {
    public static final int[] $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$StorageType = new int[StorageType.values().length];

    static {
        // Each entry has its own guard, so a constant missing from StorageType at run time leaves
        // only its slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$StorageType[StorageType.CONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$StorageType[StorageType.ABSOLUTE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$StorageType[StorageType.INTERNAL_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$StorageType[StorageType.FILE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
