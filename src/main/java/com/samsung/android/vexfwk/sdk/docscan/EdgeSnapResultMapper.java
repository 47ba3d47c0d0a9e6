package com.samsung.android.vexfwk.sdk.docscan;

import android.graphics.PointF;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.fenveria.param.FenveRiaDocumentCorners;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.Result;

import com.samsung.android.vexfwk.sdk.common.BoxedResult;

/**
 * Turns a session result into document corners read from the DOCUMENT_LINE_NEW_POINT metadata
 * entry.
 */
public final class EdgeSnapResultMapper extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;

    @Override
    public final kotlin.coroutines.Continuation create(Object $result, kotlin.coroutines.Continuation completion) {
        EdgeSnapResultMapper copy = new EdgeSnapResultMapper(2, completion);
        copy.result = $result;
        return copy;
    }

    @Override
    public final Object invoke(Object arg, Object completion) {
        return ((EdgeSnapResultMapper) create((Result) arg, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure($result);
            Throwable exceptionOrNull = BoxedResult.exceptionOrNull(this.result);
            // A failed result is logged with the edge snap tag and rethrown as is, not wrapped.
            if (exceptionOrNull != null) {
                com.samsung.android.sdk.scs.ai.core.a_2.logException("Failed to process request : ", FenveRiaDocEdgeSnap.TAG, exceptionOrNull);
                throw exceptionOrNull;
            }
            // When the entry is missing, getOrElse takes the fallback. The list is copied into a
            // PointF array sized to it, so an empty list yields an empty array.
            PointF[] array = ((FenveRiaSessionTotalResult) BoxedResult.getOrThrow(this.result)).getResultMetadata()
                    .getOrElse(FenveRiaMetadataKey.DOCUMENT_LINE_NEW_POINT.INSTANCE,
                    () -> java.util.Collections.<PointF>emptyList()).toArray(new PointF[0]);
            return new FenveRiaDocumentCorners(array);
        } catch (Throwable thrown) {
            // The original throwable reaches the caller unchanged, checked or not.
            throw rethrow(thrown);
        }
    }

    public EdgeSnapResultMapper(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
