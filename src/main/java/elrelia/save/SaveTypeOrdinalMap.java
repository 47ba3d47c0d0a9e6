/*
 * Maps each PathType constant's ordinal to a small case number from 1 to 4, so a switch can branch
 * on an array lookup. Constants that are not assigned keep 0. Each assignment catches
 * NoSuchFieldError, so a missing constant leaves its slot 0 instead of failing class
 * initialization.
 */
package elrelia.save;

import com.sec.android.app.camera.cropper.util.PathType;

public abstract class SaveTypeOrdinalMap {
    /**
     * Sized to the number of PathType constants, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$PathType = new int[PathType.values().length];

    static {
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$PathType[PathType.CONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$PathType[PathType.ABSOLUTE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$PathType[PathType.INTERNAL_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$PathType[PathType.FILE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
