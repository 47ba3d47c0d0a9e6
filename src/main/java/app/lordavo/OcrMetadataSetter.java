/*
 * Builds a one-argument callback whose two modes share the same fields, with the mode fixed by
 * which constructor is used. In mode 0 it writes the paths, any OCR results and the SIS flag into
 * a FenveRiaMetadataNative and returns Unit. In mode 1 the same fields hold a
 * TextClassificationHelper and a text string, and the call is forwarded to
 * TextClassificationHelper.b, whose result is returned. The fields are typed Object so they can
 * hold either set of values.
 */
package app.lordavo;

import com.samsung.android.app.sdk.deepsky.textextraction.textclassification.TextClassificationHelper;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.fenveria.param.FenveRiaOcrResult;
import com.samsung.android.fenveria.param.FenveRiaOcrResultKt;
import com.samsung.android.fenveria.param.FenveRiaOcrResultV2;

import kotlin.Unit;

public final class OcrMetadataSetter implements kotlin.jvm.functions.Function1 {
    // 0 fills OCR session metadata, 1 forwards a text classification call
    public final int classId;
    /**
     * Holds a FenveRiaOcrResult in mode 0 and the TextClassificationHelper in mode 1.
     */
    public final Object ocrResult;
    /**
     * Holds a FenveRiaOcrResultV2 in mode 0 and the text string in mode 1.
     */
    public final Object ocrResultV2;
    public final String inputPath;
    public final String outputPath;
    /**
     * Written as the SIS metadata flag in mode 0 and passed as the boolean argument in mode 1.
     */
    public final boolean enableSis;

    public OcrMetadataSetter(String inputPath, String outputPath, FenveRiaOcrResult $ocrResult, FenveRiaOcrResultV2 $ocrResultV2, boolean $enableSis) {
        this.classId = 0;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.ocrResult = $ocrResult;
        this.ocrResultV2 = $ocrResultV2;
        this.enableSis = $enableSis;
    }

    public OcrMetadataSetter(TextClassificationHelper helper, String inputPath, String outputPath, String text, boolean enableSis) {
        this.classId = 1;
        this.ocrResult = helper;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.ocrResultV2 = text;
        this.enableSis = enableSis;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0: {
                FenveRiaOcrResult result = (FenveRiaOcrResult) this.ocrResult;
                FenveRiaOcrResultV2 resultV2 = (FenveRiaOcrResultV2) this.ocrResultV2;
                FenveRiaMetadataNative metadata = (FenveRiaMetadataNative) obj;
                // Null paths are skipped, so this call leaves those keys untouched.
                if (this.inputPath != null) {
                    metadata.set(FenveRiaMetadataKey.INPUT_PATH.INSTANCE, this.inputPath);
                }
                if (this.outputPath != null) {
                    metadata.set(FenveRiaMetadataKey.OUTPUT_PATH.INSTANCE, this.outputPath);
                }
                // A legacy result fills two keys and a V2 result fills one. When both are
                // non-null, all three are written.
                if (result != null) {
                    metadata.set(FenveRiaMetadataKey.OCR_RESULT.INSTANCE, FenveRiaOcrResultKt.toResultMeta(result));
                    metadata.set(FenveRiaMetadataKey.OCR_ADDITIONAL_RESULT.INSTANCE, FenveRiaOcrResultKt.toAdditionalMeta(result));
                }
                if (resultV2 != null) {
                    metadata.set(FenveRiaMetadataKey.OCR_RESULT_V2.INSTANCE, resultV2.toResultMeta());
                }
                // The SIS flag is written every time, even when every other value was null.
                metadata.set(FenveRiaMetadataKey.FLAG_ENABLE_SIS.INSTANCE, this.enableSis);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                TextClassificationHelper helper = (TextClassificationHelper) this.ocrResult;
                String text = (String) this.ocrResultV2;
                boolean flag = this.enableSis;
                // The argument must be a Unit. It is passed on as the last argument of the helper
                // call.
                Unit unit = (Unit) obj;
                // The helper's return value is passed back as is, not replaced with Unit.
                return TextClassificationHelper.b(helper, this.inputPath, this.outputPath, text, flag, unit);
            }
        }
    }
}
