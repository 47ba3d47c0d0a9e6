/*
 * A three-argument suspend lambda that fills a FenveRiaSessionRequest for a text query. It
 * installs a BufferSetterAction for the input buffer and an OcrOptionsAction, which writes
 * HAS_TEXT and any options, as the setting metadata. invoke builds a fresh instance, binds the
 * request and runs its body at once, returning Unit.
 */
package ocr;

import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import app.eltevan.BufferSetterAction;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OcrSessionSetup extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Handed unchanged to BufferSetterAction with variant 2.
     */
    public final Object input;
    public final FenveRiaOcrRecognizeOptions options;
    public FenveRiaSessionRequest request;

    public OcrSessionSetup(Object input, FenveRiaOcrRecognizeOptions fenveRiaOcrRecognizeOptions, Continuation continuation) {
        super(3, continuation);
        this.input = input;
        this.options = fenveRiaOcrRecognizeOptions;
    }

    @Override
    public final Object invoke(Object obj, Object request, Object continuation) {
        // The first argument must be a FenveRiaSessionRequest or this cast throws; the second
        // argument is the one bound and configured.
        FenveRiaSessionRequest fenveRiaSessionRequest = (FenveRiaSessionRequest) obj;
        OcrSessionSetup ocrSessionSetup = new OcrSessionSetup(this.input, this.options, (Continuation) continuation);
        ocrSessionSetup.request = (FenveRiaSessionRequest) request;
        Unit unit = Unit.INSTANCE;
        ocrSessionSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resumeResult);
        FenveRiaSessionRequest fenveRiaSessionRequest = this.request;
        fenveRiaSessionRequest.setInputBuffer(new BufferSetterAction(this.input, 2));
        // Variant 2 takes OcrOptionsAction's only branch, the HAS_TEXT setup.
        fenveRiaSessionRequest.setSettingMetadata(new OcrOptionsAction(this.options, 2));
        return Unit.INSTANCE;
    }
}
