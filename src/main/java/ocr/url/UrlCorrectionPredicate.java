/*
 * Adapts URLCorrection.a to IntPredicate, passing each value through and returning its result
 * unchanged.
 */
package ocr.url;

import com.samsung.android.ocr.stride.postocr.entity.URLCorrection;

import java.util.function.IntPredicate;

public final class UrlCorrectionPredicate implements IntPredicate {
    @Override
    public final boolean test(int detectedScript) {
        return URLCorrection.a(detectedScript);
    }
}
