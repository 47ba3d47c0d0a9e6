/*
 * Implements MakerBase.PrivateKeyExecutor for a BeautyPhotoMaker, with one instance per setting.
 * The mode picked at construction routes each applied value, together with the bound maker, to the
 * matching applySettings static method. The caller must pair the mode with a value of the type
 * that branch casts to, because apply does no checking. Most branches expect Integer, while others
 * take Boolean, Long, float[], Point or PrivateMetadata.LabsCaptureMode. A mismatched value fails
 * with ClassCastException at apply time, not at construction.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Point;

import com.samsung.android.camera.core2.PrivateMetadata;

public final class BeautySettingExecutor implements MakerBase.PrivateKeyExecutor {

    /**
     * Receiver handed as the first argument to every branch, so one executor always acts on the
     * maker it was built with.
     */
    public final BeautyPhotoMaker maker;

    /**
     * Selects the branch in apply. Values 0 to 28 name specific setters, and any other value,
     * including negatives, falls through to the default.
     */
    public final int mode;

    public BeautySettingExecutor(BeautyPhotoMaker maker, int mode) {
        this.mode = mode;
        this.maker = maker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object value) {
        switch (mode) {
            case 0:
                BeautyPhotoMaker.lambda$applySettings$16(this.maker, (Integer) value);
                return;
            case 1:
                BeautyPhotoMaker.lambda$applySettings$51(this.maker, (Integer) value);
                return;
            case 2:
                BeautyPhotoMaker.lambda$applySettings$39(this.maker, (Integer) value);
                return;
            case 3:
                BeautyPhotoMaker.lambda$applySettings$49(this.maker, (Integer) value);
                return;
            case 4:
                BeautyPhotoMaker.lambda$applySettings$13(this.maker, (Integer) value);
                return;
            case 5:
                BeautyPhotoMaker.lambda$applySettings$27(this.maker, (Integer) value);
                return;
            case 6:
                BeautyPhotoMaker.lambda$applySettings$26(this.maker, (Integer) value);
                return;
            case 7:
                {
                    // Unboxed to a primitive int here, so a null value throws NullPointerException
                    // before the setter is reached.
                    int intValue = (Integer) value;
                    BeautyPhotoMaker.lambda$applySettings$19(this.maker, intValue);
                    return;
                }
            case 8:
                BeautyPhotoMaker.lambda$applySettings$42(this.maker, (Boolean) value);
                return;
            case 9:
                BeautyPhotoMaker.lambda$applySettings$3(this.maker, (Boolean) value);
                return;
            case 10:
                BeautyPhotoMaker.lambda$applySettings$44(this.maker, (Integer) value);
                return;
            case 11:
                BeautyPhotoMaker.lambda$applySettings$47(this.maker, (Boolean) value);
                return;
            case 12:
                BeautyPhotoMaker.lambda$applySettings$53(this.maker, (Boolean) value);
                return;
            case 13:
                BeautyPhotoMaker.lambda$applySettings$4(this.maker, (Boolean) value);
                return;
            case 14:
                BeautyPhotoMaker.lambda$applySettings$46(this.maker, (Boolean) value);
                return;
            case 15:
                BeautyPhotoMaker.lambda$applySettings$17(this.maker, (Boolean) value);
                return;
            case 16:
                // The only branch that takes a PrivateMetadata.LabsCaptureMode value rather than a
                // boxed primitive or array.
                BeautyPhotoMaker.lambda$applySettings$22(this.maker, (PrivateMetadata.LabsCaptureMode) value);
                return;
            case 17:
                BeautyPhotoMaker.lambda$applySettings$48(this.maker, (Boolean) value);
                return;
            case 18:
                BeautyPhotoMaker.lambda$applySettings$36(this.maker, (Long) value);
                return;
            case 19:
                BeautyPhotoMaker.lambda$applySettings$34(this.maker, (Integer) value);
                return;
            case 20:
                BeautyPhotoMaker.lambda$applySettings$15(this.maker, (Integer) value);
                return;
            case 21:
                BeautyPhotoMaker.lambda$applySettings$40(this.maker, (Boolean) value);
                return;
            case 22:
                BeautyPhotoMaker.lambda$applySettings$11(this.maker, (Integer) value);
                return;
            case 23:
                // Expects a float[]; a null array passes the cast and is forwarded as null.
                BeautyPhotoMaker.lambda$applySettings$31(this.maker, (float[]) value);
                return;
            case 24:
                BeautyPhotoMaker.lambda$applySettings$52(this.maker, (Integer) value);
                return;
            case 25:
                BeautyPhotoMaker.lambda$applySettings$24(this.maker, (Integer) value);
                return;
            case 26:
                BeautyPhotoMaker.lambda$applySettings$45(this.maker, (Integer) value);
                return;
            case 27:
                // The only branch taking a Point.
                BeautyPhotoMaker.lambda$applySettings$41(this.maker, (Point) value);
                return;
            case 28:
                BeautyPhotoMaker.lambda$applySettings$38(this.maker, (Integer) value);
                return;
            // Mode 29 and any out-of-range mode reach this Integer setter, so a wrong mode
            // silently applies a different setting instead of failing.
            default:
                BeautyPhotoMaker.lambda$applySettings$43(this.maker, (Integer) value);
                return;
        }
    }
}
