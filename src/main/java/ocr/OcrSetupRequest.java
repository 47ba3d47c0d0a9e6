/*
 * A suspend lambda that prepares a FenveRiaHelperProcess.Request for a DECODE run. It sets the
 * IMAGE_OCR use case and installs a DecodeSettingsApplier built from the captured encoded result
 * and image size. It mirrors OcrEncodeSetup, with the encoded string in place of the tags and
 * result. create binds the request to a fresh copy, and invoke runs the body at once and returns
 * Unit.
 */
package ocr;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OcrSetupRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String encodedResult;
    public final int width;
    public final int height;
    /**
     * Bound by create; it must be a FenveRiaHelperProcess.Request when invokeSuspend casts it.
     */
    public Object request;

    public OcrSetupRequest(String encodedResult, int width, int height, Continuation continuation) {
        super(2, continuation);
        this.encodedResult = encodedResult;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Continuation create(Object request, Continuation continuation) {
        // The captured values are copied, so one receiver can configure several requests in turn.
        OcrSetupRequest ocrSetupRequest = new OcrSetupRequest(this.encodedResult, this.width, this.height, continuation);
        ocrSetupRequest.request = request;
        return ocrSetupRequest;
    }

    @Override
    public final Object invoke(Object request, Object continuation) {
        // A wrong argument type throws ClassCastException here, before the request is touched.
        OcrSetupRequest ocrSetupRequest = (OcrSetupRequest) create((FenveRiaHelperProcess.Request) request, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ocrSetupRequest.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resumeResult);
        FenveRiaHelperProcess.Request request = (FenveRiaHelperProcess.Request) this.request;
        request.setUsecase(VexFwkUsecase.IMAGE_OCR);
        // The applier is only stored on the request here, with a null continuation; it is not run.
        request.setOnRequestSetup(new com.samsung.android.fenveria.sdk.ocr.DecodeSettingsApplier(this.encodedResult, this.width, this.height, null));
        return Unit.INSTANCE;
    }
}
