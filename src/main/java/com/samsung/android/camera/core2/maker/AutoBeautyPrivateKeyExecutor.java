/*
 * Turns one untyped value into the typed call the auto beauty maker expects. apply casts the value
 * to the type the chosen key needs and passes it, with the stored maker, to a static method of
 * AutoBeautyPhotoMaker. Thirty branches cover Integer, Boolean, Long, PrivateMetadata, float array
 * and Point keys. classId is fixed at construction, so one instance serves a single key.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Point;

import com.samsung.android.camera.core2.PrivateMetadata;

/** Applies a private key value to the auto beauty maker; classId selects the key. */
public final class AutoBeautyPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor {
    /**
     * Set once by the constructor. Values 0 to 28 pick a listed case, and anything else, negatives
     * included, falls through to the Point key.
     */
    public final int classId;
    public final AutoBeautyPhotoMaker maker;

    public AutoBeautyPrivateKeyExecutor(AutoBeautyPhotoMaker autoBeautyPhotoMaker, int i) {
        this.classId = i;
        this.maker = autoBeautyPhotoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        // The cast in each case is the only type check. A value of the wrong type throws
        // ClassCastException before the maker is called, while a null passes the reference casts
        // and reaches the maker as null.
        switch (this.classId) {
            case 0:
                AutoBeautyPhotoMaker.applyFirstIntegerKey(this.maker, (Integer) obj);
                break;
            case 1:
                AutoBeautyPhotoMaker.applySecondIntegerKey(this.maker, (Integer) obj);
                break;
            case 2:
                AutoBeautyPhotoMaker.applyThirdIntegerKey(this.maker, (Integer) obj);
                break;
            case 3:
                AutoBeautyPhotoMaker.applyFourthIntegerKey(this.maker, (Integer) obj);
                break;
            case 4:
                AutoBeautyPhotoMaker.applyFifthIntegerKey(this.maker, (Integer) obj);
                break;
            case 5:
                AutoBeautyPhotoMaker.applySixthIntegerKey(this.maker, (Integer) obj);
                break;
            case 6:
                AutoBeautyPhotoMaker.applySeventhIntegerKey(this.maker, (Integer) obj);
                break;
            case 7:
                AutoBeautyPhotoMaker.applyEighthIntegerKey(this.maker, (Integer) obj);
                break;
            case 8:
                // Cases 8 and 9 take PrivateMetadata composition guide types rather than boxed
                // numbers, so the caller must supply exactly those types for these ids.
                AutoBeautyPhotoMaker.applyCompositionGuideCommandKey(this.maker, (PrivateMetadata.CompositionGuideCommand) obj);
                break;
            case 9:
                AutoBeautyPhotoMaker.applyCompositionGuideModeKey(this.maker, (PrivateMetadata.CompositionGuideMode) obj);
                break;
            case 10:
                // Unlike the other integer cases, this one unboxes with intValue before the call,
                // so a null value throws NullPointerException here instead of being passed on.
                AutoBeautyPhotoMaker.applyNinthIntegerKey(this.maker, ((Integer) obj).intValue());
                break;
            case 11:
                AutoBeautyPhotoMaker.applyTenthIntegerKey(this.maker, (Integer) obj);
                break;
            case 12:
                // Boolean keys are numbered apart from the integer keys: cases 12 to 18 and 22
                // carry Boolean values, and case 12 maps to the first boolean key.
                AutoBeautyPhotoMaker.applyFirstBooleanKey(this.maker, (Boolean) obj);
                break;
            case 13:
                AutoBeautyPhotoMaker.applySecondBooleanKey(this.maker, (Boolean) obj);
                break;
            case 14:
                AutoBeautyPhotoMaker.applyThirdBooleanKey(this.maker, (Boolean) obj);
                break;
            case 15:
                AutoBeautyPhotoMaker.applyFourthBooleanKey(this.maker, (Boolean) obj);
                break;
            case 16:
                AutoBeautyPhotoMaker.applyFifthBooleanKey(this.maker, (Boolean) obj);
                break;
            case 17:
                AutoBeautyPhotoMaker.applySixthBooleanKey(this.maker, (Boolean) obj);
                break;
            case 18:
                AutoBeautyPhotoMaker.applySeventhBooleanKey(this.maker, (Boolean) obj);
                break;
            case 19:
                AutoBeautyPhotoMaker.applyLabsCaptureModeKey(this.maker, (PrivateMetadata.LabsCaptureMode) obj);
                break;
            case 20:
                // This is the only case taking a Long. An Integer passed here fails the cast even
                // though both are numbers.
                AutoBeautyPhotoMaker.applyLongKey(this.maker, (Long) obj);
                break;
            case 21:
                AutoBeautyPhotoMaker.applyEleventhIntegerKey(this.maker, (Integer) obj);
                break;
            case 22:
                AutoBeautyPhotoMaker.applyEighthBooleanKey(this.maker, (Boolean) obj);
                break;
            case 23:
                AutoBeautyPhotoMaker.applyTwelfthIntegerKey(this.maker, (Integer) obj);
                break;
            case 24:
                AutoBeautyPhotoMaker.applyThirteenthIntegerKey(this.maker, (Integer) obj);
                break;
            case 25:
                // The cast hands over the caller's array reference itself, not a copy.
                AutoBeautyPhotoMaker.applyFloatArrayKey(this.maker, (float[]) obj);
                break;
            case 26:
                AutoBeautyPhotoMaker.applyFourteenthIntegerKey(this.maker, (Integer) obj);
                break;
            case 27:
                AutoBeautyPhotoMaker.applyFifteenthIntegerKey(this.maker, (Integer) obj);
                break;
            case 28:
                AutoBeautyPhotoMaker.applySixteenthIntegerKey(this.maker, (Integer) obj);
                break;
            // Reached for classId 29 and for any value outside 0 to 28, such as 30 or -1. The
            // value must then be an android.graphics.Point.
            default:
                AutoBeautyPhotoMaker.applyPointKey(this.maker, (Point) obj);
                break;
        }
    }
}
