/*
 * A suspend lambda that sets up an OCR session. It selects the IMAGE_OCR use case, installs
 * BufferStreamConfigurer for the input buffer stream, and installs OcrMetadataConfigurer for the
 * config metadata. OcrV2Configurer creates it with the process mode and with options already
 * passed through checkOptionSupport. create binds the session to a fresh copy, and invoke runs the
 * body at once and returns Unit.
 */
package ocr;

import com.samsung.android.fenveria.param.FenveRiaOcrProcessMode;
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OcrSessionConfigurer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FenveRiaOcrProcessMode processMode;
    /**
     * Passed on unchanged to OcrMetadataConfigurer, which skips the option key when this is null.
     */
    public final FenveRiaOcrRecognizeOptions options;
    public Object session;

    public OcrSessionConfigurer(FenveRiaOcrProcessMode fenveRiaOcrProcessMode, FenveRiaOcrRecognizeOptions fenveRiaOcrRecognizeOptions, Continuation continuation) {
        super(2, continuation);
        this.processMode = fenveRiaOcrProcessMode;
        this.options = fenveRiaOcrRecognizeOptions;
    }

    @Override
    public final Continuation create(Object session, Continuation continuation) {
        OcrSessionConfigurer ocrSessionConfigurer = new OcrSessionConfigurer(this.processMode, this.options, continuation);
        ocrSessionConfigurer.session = session;
        return ocrSessionConfigurer;
    }

    @Override
    public final Object invoke(Object session, Object continuation) {
        // The argument must be a FenveRiaHelperConfiguration.Session; any other type throws here.
        OcrSessionConfigurer ocrSessionConfigurer = (OcrSessionConfigurer) create((FenveRiaHelperConfiguration.Session) session, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ocrSessionConfigurer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resumeResult);
        FenveRiaHelperConfiguration.Session session = (FenveRiaHelperConfiguration.Session) this.session;
        session.setUsecase(VexFwkUsecase.IMAGE_OCR);
        // The stream configurer is built with arity 2 and no continuation; when run, it sets id 0,
        // BUFFER and IMAGE.
        session.setInputBufferStream(new BufferStreamConfigurer(2, null));
        // Mode and options go to the metadata configurer, which writes them only when it runs.
        session.setConfigMetadata(new OcrMetadataConfigurer(this.processMode, this.options, null));
        return Unit.INSTANCE;
    }
}
