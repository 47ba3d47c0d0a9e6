package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.Result;

import com.samsung.android.vexfwk.sdk.common.BoxedResult;

/**
 * Reads the RESULT_CODE metadata entry from a session result, and fails when the result holds a
 * throwable.
 */
public final class ResultCodeExtractor extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;

    @Override
    public final kotlin.coroutines.Continuation create(Object $result, kotlin.coroutines.Continuation completion) {
        ResultCodeExtractor copy = new ResultCodeExtractor(2, completion);
        copy.result = $result;
        return copy;
    }

    @Override
    public final Object invoke(Object arg, Object completion) {
        return ((ResultCodeExtractor) create((Result) arg, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure($result);
            Object value = this.result;
            Throwable exceptionOrNull = BoxedResult.exceptionOrNull(value);
            // A failure is logged with the edge snap tag and rethrown unchanged.
            if (exceptionOrNull != null) {
                com.samsung.android.sdk.scs.ai.core.a_2.logException("Failed to process request : ", FenveRiaDocEdgeSnap.TAG, exceptionOrNull);
                throw exceptionOrNull;
            }
            // When RESULT_CODE is missing, getOrElse uses the fallback instead of failing.
            return ((FenveRiaSessionTotalResult) BoxedResult.getOrThrow(value)).getResultMetadata()
                    .getOrElse(FenveRiaMetadataKey.RESULT_CODE.INSTANCE, () -> com.samsung.android.fenveria.param.FenveRiaNodeResultCode.PROCESS_FAIL);
        } catch (Throwable thrown) {
            // Passes any throwable through without wrapping it.
            throw rethrow(thrown);
        }
    }

    public ResultCodeExtractor(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
