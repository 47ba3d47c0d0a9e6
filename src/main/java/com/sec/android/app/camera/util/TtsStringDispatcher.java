/*
 * Implements RecordingUtil.TtsStringGetter by forwarding to one of twenty-seven static getters in
 * RecordingUtil$1, picked by the kind set at construction. Every getter receives the same context
 * and three int values unchanged, and its String is returned as is. The dispatcher holds no other
 * state, so a given kind always reaches the same getter.
 */
package com.sec.android.app.camera.util;

import android.content.Context;

public final class TtsStringDispatcher implements RecordingUtil.TtsStringGetter {
    /**
     * kind indexes the getters from 0. It is final and never checked against the number of
     * getters.
     */
    public final int kind;

    /**
     * Any int is accepted here. Values outside 0 to 25 all behave like 26.
     */
    public TtsStringDispatcher(int i) {
        this.kind = i;
    }

    /**
     * The three ints are not interpreted in this class. Their meaning belongs to whichever getter
     * kind selects.
     */
    @Override // com.sec.android.app.camera.util.RecordingUtil.TtsStringGetter
    public final String get(Context context, int firstValue, int secondValue, int thirdValue) {
        // Cases 0 through 25 map kind n to the (n+1)th getter. For example, kind 4 calls
        // getFifthTtsString and kind 19 calls getTwentiethTtsString.
        switch (this.kind) {
            case 0:
                return RecordingUtil$1.getFirstTtsString(context, firstValue, secondValue, thirdValue);
            case 1:
                return RecordingUtil$1.getSecondTtsString(context, firstValue, secondValue, thirdValue);
            case 2:
                return RecordingUtil$1.getThirdTtsString(context, firstValue, secondValue, thirdValue);
            case 3:
                return RecordingUtil$1.getFourthTtsString(context, firstValue, secondValue, thirdValue);
            case 4:
                return RecordingUtil$1.getFifthTtsString(context, firstValue, secondValue, thirdValue);
            case 5:
                return RecordingUtil$1.getSixthTtsString(context, firstValue, secondValue, thirdValue);
            case 6:
                return RecordingUtil$1.getSeventhTtsString(context, firstValue, secondValue, thirdValue);
            case 7:
                return RecordingUtil$1.getEighthTtsString(context, firstValue, secondValue, thirdValue);
            case 8:
                return RecordingUtil$1.getNinthTtsString(context, firstValue, secondValue, thirdValue);
            case 9:
                return RecordingUtil$1.getTenthTtsString(context, firstValue, secondValue, thirdValue);
            case 10:
                return RecordingUtil$1.getEleventhTtsString(context, firstValue, secondValue, thirdValue);
            case 11:
                return RecordingUtil$1.getTwelfthTtsString(context, firstValue, secondValue, thirdValue);
            case 12:
                return RecordingUtil$1.getThirteenthTtsString(context, firstValue, secondValue, thirdValue);
            case 13:
                return RecordingUtil$1.getFourteenthTtsString(context, firstValue, secondValue, thirdValue);
            case 14:
                return RecordingUtil$1.getFifteenthTtsString(context, firstValue, secondValue, thirdValue);
            case 15:
                return RecordingUtil$1.getSixteenthTtsString(context, firstValue, secondValue, thirdValue);
            case 16:
                return RecordingUtil$1.getSeventeenthTtsString(context, firstValue, secondValue, thirdValue);
            case 17:
                return RecordingUtil$1.getEighteenthTtsString(context, firstValue, secondValue, thirdValue);
            case 18:
                return RecordingUtil$1.getNineteenthTtsString(context, firstValue, secondValue, thirdValue);
            case 19:
                return RecordingUtil$1.getTwentiethTtsString(context, firstValue, secondValue, thirdValue);
            case 20:
                return RecordingUtil$1.getTwentyFirstTtsString(context, firstValue, secondValue, thirdValue);
            case 21:
                return RecordingUtil$1.getTwentySecondTtsString(context, firstValue, secondValue, thirdValue);
            case 22:
                return RecordingUtil$1.getTwentyThirdTtsString(context, firstValue, secondValue, thirdValue);
            case 23:
                return RecordingUtil$1.getTwentyFourthTtsString(context, firstValue, secondValue, thirdValue);
            case 24:
                return RecordingUtil$1.getTwentyFifthTtsString(context, firstValue, secondValue, thirdValue);
            case 25:
                return RecordingUtil$1.getTwentySixthTtsString(context, firstValue, secondValue, thirdValue);
            // Default covers kind 26 and also any negative or larger value. So kind -1 or 40
            // reaches getTwentySeventhTtsString instead of failing.
            default:
                return RecordingUtil$1.getTwentySeventhTtsString(context, firstValue, secondValue, thirdValue);
        }
    }
}
