/*
 * Sets up a FenveRiaHelperProcess.Request for barcode scanning. The template holds bufferSource,
 * and invoke copies it through create, bound to the request. invokeSuspend sets the usecase to
 * BARCODE_SCAN and registers an InputBufferConfigurer, carrying the same bufferSource, as the
 * request-setup callback. Setup therefore happens in two stages: this lambda describes the
 * request, and the nested lambda supplies the input buffer whenever the request invokes its setup
 * callback with a session request.
 */
package app.barcode.session;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RequestSetupConfigurer extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object request;
    public final Object bufferSource;

    public RequestSetupConfigurer(Object setupArg, Continuation continuation) {
        super(2, continuation);
        this.bufferSource = setupArg;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        RequestSetupConfigurer configurer = (RequestSetupConfigurer) create((FenveRiaHelperProcess.Request) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        configurer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Passes bufferSource through to the copy, so every configured request refers to the same
        // source object.
        RequestSetupConfigurer result = new RequestSetupConfigurer(this.bufferSource, continuation);
        result.request = value;
        return result;
    }

    @Override
    public final Object invokeSuspend(Object resultObj) {
        CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resultObj);
        FenveRiaHelperProcess.Request helperRequest = (FenveRiaHelperProcess.Request) this.request;
        VexFwkUsecase usecase = VexFwkUsecase.BARCODE_SCAN;
        helperRequest.setUsecase(usecase);
        // The null continuation marks this as a template; InputBufferConfigurer.invoke supplies a
        // real continuation on each run.
        InputBufferConfigurer configurer = new InputBufferConfigurer(this.bufferSource, (Continuation) null);
        helperRequest.setOnRequestSetup(configurer);
        return Unit.INSTANCE;
    }
}
