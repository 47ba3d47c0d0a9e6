/*
 * Adapts OCRResultUtils.resultByIndex to an IntFunction, passing the index through unchanged and
 * returning its result as is.
 */
package com.samsung.android.livetranslation.util;

import java.util.function.IntFunction;

public final class OcrResultByIndex implements IntFunction {
    @Override // java.util.function.IntFunction
    public final Object apply(int index) {
        return OCRResultUtils.resultByIndex(index);
    }
}
