/*
 * Exposes the outlier detector's integer line width as a ToIntFunction for int-valued stream
 * operations. The argument must be a LineInfo, or the cast throws ClassCastException.
 */
package com.samsung.android.livetranslation.util;

import com.samsung.android.imagetranslation.data.LttOcrResult;

import java.util.function.ToIntFunction;

public final class LineWidthIntMapper implements ToIntFunction {
    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        return LineWidthRule.LineOutlierDetector.lineWidthAsInt((LttOcrResult.LineInfo) obj);
    }
}
