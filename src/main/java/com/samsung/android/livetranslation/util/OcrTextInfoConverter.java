/*
 * Adapts the static char and word conversions of OcrDataToSceneTextConverter to one Function. A
 * mode fixed at construction picks the conversion, and the held converter is passed along on every
 * call.
 */
package com.samsung.android.livetranslation.util;

import com.samsung.android.imagetranslation.data.LttOcrResult;

import java.util.function.Function;

public final class OcrTextInfoConverter implements Function {
    public final int mode;
    public final OcrDataToSceneTextConverter converter;

    public OcrTextInfoConverter(OcrDataToSceneTextConverter ocrDataToSceneTextConverter, int mode) {
        this.mode = mode;
        this.converter = ocrDataToSceneTextConverter;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Mode 0 converts a CharInfo and every other mode converts a WordInfo, so an element of
        // the wrong type for the mode fails the cast with ClassCastException.
        switch (this.mode) {
            case 0:
                return OcrDataToSceneTextConverter.convertCharInfo(this.converter, (LttOcrResult.CharInfo) obj);
            default:
                return OcrDataToSceneTextConverter.convertWordInfo(this.converter, (LttOcrResult.WordInfo) obj);
        }
    }
}
