/*
 * Bundles three small suspend actions behind one two-argument lambda type, chosen by kind. Kind 0
 * cancels the job of a FenveRiaHelperBaseFuture, 1 cancels the root job of a FenveRiaBaseScope,
 * and any other value clears the previous bitmap of a WidgetInfo. Each invoke builds a fresh copy
 * through create, runs its body at once and returns Unit.
 */
package com.samsung.android.vexfwk.sdk.common;

import coroutine.FitsSizePredicate;

import com.samsung.android.vexfwk.coroutines.FenveRiaBaseScope;

import functions.BiMapper;

import kotlin.Unit;

import app.camera2.WidgetInfo;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CancelJobCoroutine extends SuspendLambda implements BiMapper {

    public final Object target;

    /**
     * Selects the action: 0 and 1 are matched exactly, and every other value, such as 2, falls to
     * the WidgetInfo branch. The target must be of the type that matches kind.
     */
    public final int kind;

    public CancelJobCoroutine(Object target, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The lambda argument is ignored, and only target and kind carry over. A target of the
        // wrong type for kind fails here with ClassCastException.
        switch (this.kind) {
            case 0:
                return new CancelJobCoroutine((FenveRiaHelperBaseFuture) this.target, continuation, 0);
            case 1:
                return new CancelJobCoroutine((FenveRiaBaseScope) this.target, continuation, 1);
            default:
                return new CancelJobCoroutine((WidgetInfo) this.target, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        // The first argument must be a FitsSizePredicate, or the cast throws before any branch
        // runs. All three branches then do the same thing.
        FitsSizePredicate scope = (FitsSizePredicate) first;
        Continuation continuation = (Continuation) second;
        switch (kind) {
            case 0:
                {
                    CancelJobCoroutine coroutine = (CancelJobCoroutine) this.create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    CancelJobCoroutine coroutine = (CancelJobCoroutine) this.create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CancelJobCoroutine coroutine = (CancelJobCoroutine) this.create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if the lambda was resumed with a failure, before the job is
                    // cancelled with a null cause.
                    kotlin.ResultKt.throwOnFailure(result);
                    ((FenveRiaHelperBaseFuture) target).job.cancel(null);
                    return unit;
                }
            case 1:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    kotlin.ResultKt.throwOnFailure(result);
                    ((FenveRiaBaseScope) target).rootJob.cancel(null);
                    return unit;
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    kotlin.ResultKt.throwOnFailure(result);
                    WidgetInfo widgetInfo = (WidgetInfo) target;
                    // Drops the reference to the previous bitmap and clears its flag together.
                    widgetInfo.previousBitmap = null;
                    widgetInfo.previousBitmapFlag = false;
                    return unit;
                }
        }
    }
}
