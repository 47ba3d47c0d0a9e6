package ocr;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.fenveria.param.FenveRiaOcrProcessMode;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionConfigRequest;
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcr;

import kotlin.jvm.functions.Function1;

/**
 * One class serves three callbacks. The variant picks which FenveRiaImageOcr helper runs and what
 * type the argument must be.
 */
public final class OcrModeAction implements Function1 {
    public final int variant;
    public final FenveRiaOcrProcessMode processMode;

    public OcrModeAction(FenveRiaOcrProcessMode fenveRiaOcrProcessMode, int i) {
        this.variant = i;
        this.processMode = fenveRiaOcrProcessMode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return FenveRiaImageOcr.m(this.processMode, (FenveRiaSessionConfigRequest.Builder) obj);
            case 1:
                return FenveRiaImageOcr.r(this.processMode, (FenveRiaImageOcr) obj);
            // Any variant other than 0 or 1 lands here and needs a FenveRiaMetadataNative.
            default:
                return FenveRiaImageOcr.e(this.processMode, (FenveRiaMetadataNative) obj);
        }
    }
}
