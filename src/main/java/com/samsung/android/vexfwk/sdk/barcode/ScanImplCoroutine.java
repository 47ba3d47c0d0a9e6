/*
 * Builds the request stage of a barcode scan as a two-argument suspend lambda. It receives a
 * FenveRiaHelperProcess and installs a RequestSetupConfigurer wrapping the captured request. It
 * also installs a ScanResultCoroutine as the finally step, which turns the session result into a
 * scanner Result. The request is fixed at construction and passed to every copy that create makes.
 */
package com.samsung.android.vexfwk.sdk.barcode;

import android.util.Log;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;

import functions.BiMapper;

import app.barcode.session.RequestSetupConfigurer;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ScanImplCoroutine extends SuspendLambda implements BiMapper {
    /**
     * Lambda receiver, assigned only by create, so invokeSuspend has to run on an instance
     * produced by create.
     */
    public Object session;

    public final Object request;

    public ScanImplCoroutine(Object request, Continuation continuation) {
        super(2, continuation);
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ScanImplCoroutine coroutine = new ScanImplCoroutine(this.request, continuation);
        coroutine.session = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ScanImplCoroutine coroutine = (ScanImplCoroutine) this.create((FenveRiaHelperProcess) first, (Continuation) second);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is dropped, and callers always get Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        FenveRiaHelperProcess pro = (FenveRiaHelperProcess) this.session;
        Log.d(FenveRiaBarcodeScanner.TAG, "scanImpl E");
        pro.setRequest(new RequestSetupConfigurer(this.request, null));
        pro.setFinally(new ScanResultCoroutine(2, null));
        Log.d(FenveRiaBarcodeScanner.TAG, "scanImpl X");
        return Unit.INSTANCE;
    }
}
