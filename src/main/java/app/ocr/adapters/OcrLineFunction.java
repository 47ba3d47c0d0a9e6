/*
 * Binds two strings to an Action1 that passes them, with an OcrData.LineInfo input, to OcrData.g
 * when kind is 0 or to OcrData.d for any other kind.
 */
package app.ocr.adapters;

import functions.Action1;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;

public final class OcrLineFunction implements Action1 {
    public final int kind;
    public final String first;
    public final String second;

    public OcrLineFunction(int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object input) {
        // Input that is not a LineInfo throws ClassCastException.
        switch (this.kind) {
            case 0:
                return OcrData.g(this.first, this.second, (OcrData.LineInfo) input);
            default:
                return OcrData.d(this.first, this.second, (OcrData.LineInfo) input);
        }
    }
}
