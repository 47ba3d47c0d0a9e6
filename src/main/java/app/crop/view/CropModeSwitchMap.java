/*
 * Maps each CropShape and CropSize constant's ordinal to a fixed 1-based case number, so a switch
 * can index these arrays by ordinal and branch on stable numbers. The shapes map as SIMPLE 1
 * through IRREGULAR_4 5, and the sizes as SMALL 1, MEDIUM 2, LARGE 3. Any slot that is never
 * assigned stays 0. Each store is wrapped in a NoSuchFieldError catch, so a constant missing at
 * runtime leaves its slot 0 instead of failing class initialization.
 */
package app.crop.view;

import com.sec.android.app.camera.cropper.util.CropShape;
import com.sec.android.app.camera.cropper.util.CropSize;

public abstract class CropModeSwitchMap {
    public static final int[] $SwitchMap$com$sec$android$app$camera$cropper$util$CropShape = new int[CropShape.values().length];
    public static final int[] $SwitchMap$com$sec$android$app$camera$cropper$util$CropSize;

    static {
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropShape[CropShape.SIMPLE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropShape[CropShape.IRREGULAR_1.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropShape[CropShape.IRREGULAR_2.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropShape[CropShape.IRREGULAR_3.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropShape[CropShape.IRREGULAR_4.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        // This array is created inside the static block, before its entries are filled. The array
        // length follows CropSize.values(), so constants not listed here keep the default 0.
        $SwitchMap$com$sec$android$app$camera$cropper$util$CropSize = new int[CropSize.values().length];
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropSize[CropSize.SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropSize[CropSize.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$cropper$util$CropSize[CropSize.LARGE.ordinal()] = 3;
        } catch (NoSuchFieldError unused8) {
        }
    }
}
