/*
 * Turns the finished caption session into a FenveRiaImageCaptionGenerator.Result. invoke unwraps
 * the incoming Result, re-wraps its value for create, and runs invokeSuspend on the new copy. That
 * copy checks the outcome in order: a failed session is logged and its throwable rethrown, and a
 * missing result code throws IllegalStateException. A code other than OK becomes Error carrying
 * that code, and OK becomes Success carrying the caption metadata.
 */
package com.samsung.android.vexfwk.sdk.imagecaption;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.core.ScsCoreUtils;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import fenveria.FenveRiaComponentSupplier;

public final class CaptionResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
/**
 * Holds the Result wrapper set by create; invokeSuspend reads its value field.
 */
public Object outcome;

public CaptionResultContinuation(int arity, Continuation continuation) {
super(arity, continuation);
}

@Override
public final Object invoke(Object result, Object completion) {
Object value = ((Result) result).a;
Continuation continuation = (Continuation) completion;
return ((CaptionResultContinuation) create(new Result(value), continuation)).invokeSuspend(Unit.INSTANCE);
}

@Override
public final Continuation create(Object value, Continuation completion) {
CaptionResultContinuation captionResultContinuation = new CaptionResultContinuation(2, completion);
captionResultContinuation.outcome = value;
return captionResultContinuation;
}

@Override
public final Object invokeSuspend(Object result) {
CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
kotlin.ResultKt.throwOnFailure(result);
Object value = ((Result) this.outcome).a;
// A non-null throwable here marks the session as failed; otherwise the value is the session's
// total result.
Throwable error = Result.a(value);
if (error != null) {
ScsCoreUtils.logException("Failed to process request : ", FenveRiaImageCaptionGenerator.TAG, error);
throw sneakyThrow(error);
}
FenveRiaSessionTotalResult fenveRiaSessionTotalResult = (FenveRiaSessionTotalResult) value;
Object resultCode = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.RESULT_CODE.INSTANCE);
if (resultCode == null) {
throw new IllegalStateException("Result code is null for the request");
}
// The cast throws ClassCastException if RESULT_CODE holds any other type.
FenveRiaNodeResultCode code = (FenveRiaNodeResultCode) resultCode;
if (code != FenveRiaNodeResultCode.OK) {
Log.e(FenveRiaImageCaptionGenerator.TAG, "Failed to generate caption ResultCode : " + code);
return new FenveRiaImageCaptionGenerator.Result.Error(code);
}
// A missing IMAGE_CAPTION_RESULT entry does not fail. getOrElse receives a
// FenveRiaComponentSupplier(0) as the fallback.
return new FenveRiaImageCaptionGenerator.Result.Success(fenveRiaSessionTotalResult.getResultMetadata().getOrElse(FenveRiaMetadataKey.IMAGE_CAPTION_RESULT.INSTANCE, new FenveRiaComponentSupplier(0)));
}

// Rethrows any throwable without declaring it as checked.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
// The cast to T is erased, so no check happens at run time and the original object is thrown; the
// RuntimeException return type only lets callers write throw.
throw (T) thrown;
}
}
