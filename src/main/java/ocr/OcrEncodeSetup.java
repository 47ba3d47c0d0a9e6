/*
 * A suspend lambda that prepares a FenveRiaHelperProcess.Request for an ENCODE run. It sets the
 * IMAGE_OCR use case and installs an EncodeSettingsApplier built from the captured tags, result
 * and image size. create copies those four values into a new instance bound to the request. invoke
 * runs that instance's body straight away and returns Unit.
 */
package ocr;

import com.samsung.android.fenveria.param.FenveRiaOcrResultV2;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OcrEncodeSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String[] tags;
    public final FenveRiaOcrResultV2 result;
    public final int width;
    public final int height;
    /**
     * Bound by create and read once by invokeSuspend; it must be a FenveRiaHelperProcess.Request.
     */
    public Object request;

    public OcrEncodeSetup(String[] tags, FenveRiaOcrResultV2 result, int width, int height, Continuation continuation) {
        super(2, continuation);
        this.tags = tags;
        this.result = result;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Continuation create(Object request, Continuation continuation) {
        // The captured values are copied into the new instance, so the receiver can be invoked
        // again for another request.
        OcrEncodeSetup ocrEncodeSetup = new OcrEncodeSetup(this.tags, this.result, this.width, this.height, continuation);
        ocrEncodeSetup.request = request;
        return ocrEncodeSetup;
    }

    @Override
    public final Object invoke(Object request, Object continuation) {
        // A wrong argument type throws ClassCastException here, before the request is touched.
        OcrEncodeSetup ocrEncodeSetup = (OcrEncodeSetup) create((FenveRiaHelperProcess.Request) request, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ocrEncodeSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resumeResult);
        FenveRiaHelperProcess.Request request = (FenveRiaHelperProcess.Request) this.request;
        // The use case is set first and the setup callback second; both go on the same request
        // object.
        request.setUsecase(VexFwkUsecase.IMAGE_OCR);
        // The applier receives the same four values and a null continuation. It is only stored
        // here, not run.
        request.setOnRequestSetup(new com.samsung.android.fenveria.sdk.ocr.EncodeSettingsApplier(this.tags, this.result, this.width, this.height, null));
        return Unit.INSTANCE;
    }
}
