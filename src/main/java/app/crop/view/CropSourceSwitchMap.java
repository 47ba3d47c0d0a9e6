/*
 * Maps each CropSource ordinal to a fixed switch case number: CONTENT 1, ABSOLUTE 2,
 * INTERNAL_CACHE 3, FILE 4. Slots for any other constant, or for one missing at runtime (caught
 * NoSuchFieldError), stay 0.
 */
package app.crop.view;

import com.sec.android.app.camera.cropper.util.CropSource;

public abstract class CropSourceSwitchMap {
    public static final int[] $SwitchMap$com$sec$android$app$camera$cropper$util$CropSource = new int[CropSource.values().length];

    static {
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropSource[CropSource.CONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropSource[CropSource.ABSOLUTE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropSource[CropSource.INTERNAL_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropSource[CropSource.FILE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
