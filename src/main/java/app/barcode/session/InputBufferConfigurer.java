/*
 * Attaches an input buffer to a FenveRiaSessionRequest, as a three-argument suspend lambda.
 * RequestSetupConfigurer builds a template that carries bufferSource and registers it with
 * setOnRequestSetup. Each invoke makes a new instance with the same bufferSource, stores the
 * second argument as the request and runs invokeSuspend. invokeSuspend wraps bufferSource in a
 * BufferSetterAction and passes it to setInputBuffer.
 */
package app.barcode.session;

import app.eltevan.BufferSetterAction;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class InputBufferConfigurer extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public FenveRiaSessionRequest sessionRequest;
    public final Object bufferSource;

    public InputBufferConfigurer(Object arg, Continuation continuation) {
        super(3, continuation);
        this.bufferSource = arg;
    }

    @Override
    public final Object invoke(Object tmpSessionRequest, Object sessionRequest, Object continuation) {
        InputBufferConfigurer instance = new InputBufferConfigurer(this.bufferSource, (Continuation) continuation);
        instance.sessionRequest = (FenveRiaSessionRequest) sessionRequest;
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object unused) {
        CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(unused);
        FenveRiaSessionRequest sessionRequest = this.sessionRequest;
        // A new BufferSetterAction is built on each call, so no buffer setter is shared between
        // requests.
        BufferSetterAction bufferSetter = new BufferSetterAction(this.bufferSource, 5);
        sessionRequest.setInputBuffer(bufferSetter);
        return Unit.INSTANCE;
    }
}
