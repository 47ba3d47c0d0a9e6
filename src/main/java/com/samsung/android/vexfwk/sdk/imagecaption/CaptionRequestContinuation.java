/*
 * Prepares a helper process for one image-caption request. invoke binds a fresh copy of this
 * lambda to the given FenveRiaHelperProcess through create, then runs invokeSuspend at once. That
 * sets the request to a RequestSetupHandler built from the captured params, registers a
 * CaptionResultContinuation as the finally step, and logs entry and exit.
 */
package com.samsung.android.vexfwk.sdk.imagecaption;

import android.util.Log;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import fenveria.RequestSetupHandler;

public final class CaptionRequestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
/**
 * Null on the instance that holds only params; create fills it on each bound copy, and
 * invokeSuspend casts it back to FenveRiaHelperProcess.
 */
public Object process;
public final Object $params;

public CaptionRequestContinuation(Object params, Continuation continuation) {
super(2, continuation);
this.$params = params;
}

@Override
public final Continuation create(Object value, Continuation completion) {
CaptionRequestContinuation captionRequestContinuation = new CaptionRequestContinuation(this.$params, completion);
captionRequestContinuation.process = value;
return captionRequestContinuation;
}

@Override
public final Object invoke(Object helperProcess, Object completion) {
// The value from invokeSuspend is dropped and Unit is returned, so the caller gets nothing back
// from this setup step.
CaptionRequestContinuation captionRequestContinuation = (CaptionRequestContinuation) create((FenveRiaHelperProcess) helperProcess, (Continuation) completion);
Unit unit = Unit.INSTANCE;
captionRequestContinuation.invokeSuspend(unit);
return unit;
}

@Override
public final Object invokeSuspend(Object result) {
CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
kotlin.ResultKt.throwOnFailure(result);
FenveRiaHelperProcess fenveRiaHelperProcess = (FenveRiaHelperProcess) this.process;
Log.d(FenveRiaImageCaptionGenerator.TAG, "generateCaptionImpl E");
fenveRiaHelperProcess.setRequest(new RequestSetupHandler(this.$params, null));
fenveRiaHelperProcess.setFinally(new CaptionResultContinuation(2, null));
Log.d(FenveRiaImageCaptionGenerator.TAG, "generateCaptionImpl X");
return Unit.INSTANCE;
}
}
