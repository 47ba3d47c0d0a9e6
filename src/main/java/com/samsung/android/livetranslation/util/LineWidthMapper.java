package com.samsung.android.livetranslation.util;

import com.samsung.android.imagetranslation.data.LttOcrResult;

import java.util.function.ToDoubleFunction;

public final class LineWidthMapper implements ToDoubleFunction {
    @Override // java.util.function.ToDoubleFunction
    public final double applyAsDouble(Object obj) {
        return LineWidthRule.LineOutlierDetector.lineWidthAsDouble((LttOcrResult.LineInfo) obj);
    }
}
