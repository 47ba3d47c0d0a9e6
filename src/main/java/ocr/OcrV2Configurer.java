/*
 * A suspend lambda that configures a FenveRiaHelperConfiguration for image OCR by installing an
 * OcrSessionConfigurer as its session. First it filters the V2 recognize options through
 * imageOcr.checkOptionSupport, so the session receives the checked options rather than the raw
 * ones. It heads a chain: this configurer, then the session configurer, then the buffer stream and
 * metadata configurers.
 */
package ocr;

import com.samsung.android.fenveria.param.FenveRiaOcrProcessMode;
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OcrV2Configurer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FenveRiaImageOcrV2 imageOcr;
    /**
     * Never passed on directly; only the result of checkOptionSupport reaches the session.
     */
    public final FenveRiaOcrRecognizeOptions.V2 options;
    public final FenveRiaOcrProcessMode processMode;
    public Object configuration;

    public OcrV2Configurer(FenveRiaImageOcrV2 imageOcr, FenveRiaOcrRecognizeOptions.V2 options, FenveRiaOcrProcessMode processMode, Continuation continuation) {
        super(2, continuation);
        this.imageOcr = imageOcr;
        this.options = options;
        this.processMode = processMode;
    }

    @Override
    public final Continuation create(Object configuration, Continuation continuation) {
        OcrV2Configurer ocrV2Configurer = new OcrV2Configurer(this.imageOcr, this.options, this.processMode, continuation);
        ocrV2Configurer.configuration = configuration;
        return ocrV2Configurer;
    }

    @Override
    public final Object invoke(Object configuration, Object continuation) {
        // The argument must be a FenveRiaHelperConfiguration or this cast throws before the copy
        // is made.
        OcrV2Configurer ocrV2Configurer = (OcrV2Configurer) create((FenveRiaHelperConfiguration) configuration, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ocrV2Configurer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resumeResult);
        FenveRiaHelperConfiguration fenveRiaHelperConfiguration = (FenveRiaHelperConfiguration) this.configuration;
        // The check runs on every invoke, at configuration time. If it returns null,
        // OcrMetadataConfigurer later skips the option key.
        FenveRiaOcrRecognizeOptions checkOptionSupport = this.imageOcr.checkOptionSupport(this.options);
        // The session configurer gets a null continuation; it is stored here, not run.
        fenveRiaHelperConfiguration.setSession(new OcrSessionConfigurer(this.processMode, checkOptionSupport, null));
        return Unit.INSTANCE;
    }
}
