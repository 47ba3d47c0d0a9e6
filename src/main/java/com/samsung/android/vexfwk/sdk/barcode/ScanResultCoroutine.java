/*
 * Maps the outcome of a scan session to FenveRiaBarcodeScanner.Result. The input is a
 * KotlinResult: a failure is logged and rethrown. A success is read as a
 * FenveRiaSessionTotalResult, whose RESULT_CODE metadata picks Error or Success, with the
 * BARCODE_RESULT list as the payload. ScanImplCoroutine installs a fresh instance as the process's
 * finally step.
 */
package com.samsung.android.vexfwk.sdk.barcode;

import android.util.Log;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.fenveria.param.FenveRiaBarcodeList;
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;

import functions.BiMapper;

import java.util.List;

import si.KotlinResult;
import kotlin.Unit;

import ti.EmptyListHolder;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ScanResultCoroutine extends SuspendLambda implements BiMapper {
    public Object value;

    public ScanResultCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ScanResultCoroutine coroutine = new ScanResultCoroutine(2, continuation);
        coroutine.value = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Unlike its sibling lambdas, invoke returns what invokeSuspend produces, so the Result
        // reaches the caller. The incoming KotlinResult is rewrapped around the same inner value
        // before being stored.
        return ((ScanResultCoroutine) this.create(new KotlinResult(((KotlinResult) first).value), (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Object outcome = ((KotlinResult) this.value).value;
        // A non-null error marks the outcome as failed, and any other outcome is treated as a
        // FenveRiaSessionTotalResult.
        Throwable error = KotlinResult.failureOf(outcome);
        if (error != null) {
            Log.e(FenveRiaBarcodeScanner.TAG, "Failed to process request", error);
            throw sneakyThrow(error);
        } else {
            FenveRiaSessionTotalResult totalResult = (FenveRiaSessionTotalResult) outcome;
            FenveRiaNodeResultCode code = (FenveRiaNodeResultCode) totalResult.getResultMetadata().get(FenveRiaMetadataKey.RESULT_CODE.INSTANCE);
            // A missing result code counts as a failure and is reported as PROCESS_FAIL.
            if (code == null) {
                return new FenveRiaBarcodeScanner.Result.Error(FenveRiaNodeResultCode.PROCESS_FAIL);
            } else if (code == FenveRiaNodeResultCode.OK) {
                FenveRiaBarcodeList list = (FenveRiaBarcodeList) totalResult.getResultMetadata().get(FenveRiaMetadataKey.BARCODE_RESULT.INSTANCE);
                List results;
                // A missing BARCODE_RESULT entry and a list with null results are handled alike,
                // so an OK code always maps to Success, possibly with EmptyListHolder.EMPTY as its
                // list.
                if (list == null || (results = list.getResults()) == null) {
                    results = EmptyListHolder.EMPTY;
                }
                return new FenveRiaBarcodeScanner.Result.Success(results);
            } else {
                return new FenveRiaBarcodeScanner.Result.Error(code);
            }
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original throwable propagates unchanged. The
        // RuntimeException return type lets the caller write throw sneakyThrow(error) to end the
        // branch.
        throw (T) thrown;
    }
}
