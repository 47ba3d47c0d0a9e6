/*
 * Builds the session stage of a barcode scanner setup as a two-argument suspend lambda that
 * receives a FenveRiaHelperConfiguration. It checks the captured mode, maxCount and usecase
 * against the limits published by FenveRiaBarcodeScanner.Companion. Only when all three pass does
 * it install a SessionConfigurer built from them on the configuration. A failed check throws
 * IllegalStateException before the configuration is touched.
 */
package com.samsung.android.vexfwk.sdk.barcode;

import app.popup.ComposeMath;

import com.samsung.android.fenveria.param.FenveRiaBarcodeScannerMode;
import com.samsung.android.fenveria.param.FenveRiaBarcodeScannerUsecase;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;

import functions.BiMapper;

import java.util.List;

import app.barcode.session.SessionConfigurer;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SessionStartCoroutine extends SuspendLambda implements BiMapper {
    /**
     * Lambda receiver, assigned by create, which invokeSuspend casts to
     * FenveRiaHelperConfiguration.
     */
    public Object receiver;

    public final FenveRiaBarcodeScannerMode mode;

    public final int maxCount;

    public final FenveRiaBarcodeScannerUsecase usecase;

    public SessionStartCoroutine(FenveRiaBarcodeScannerMode mode, int maxCount, FenveRiaBarcodeScannerUsecase usecase, Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
        this.maxCount = maxCount;
        this.usecase = usecase;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SessionStartCoroutine coroutine = new SessionStartCoroutine(this.mode, this.maxCount, this.usecase, continuation);
        coroutine.receiver = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Runs the body at once and returns Unit whatever invokeSuspend returns. Validation errors
        // thrown there propagate out of invoke.
        SessionStartCoroutine coroutine = (SessionStartCoroutine) this.create((FenveRiaHelperConfiguration) first, (Continuation) second);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        FenveRiaHelperConfiguration configuration = (FenveRiaHelperConfiguration) this.receiver;
        FenveRiaBarcodeScanner.Companion companion = FenveRiaBarcodeScanner.Companion;
        // Checks run in a fixed order, mode then maxCount then usecase, so an input that breaks
        // several rules reports only the first.
        if (!companion.getSupportedModes().contains(this.mode)) {
            List supportedModes = companion.getSupportedModes();
            throw new IllegalStateException((new StringBuilder()).append("Unsupported barcode scanner mode ").append(this.mode).append(", supported modes are ").append(supportedModes).toString().toString());
        } else {
            // The range is inclusive at both ends. With a supported maximum of 4, maxCount 1 and 4
            // pass while 0 and 5 throw.
            if (1 > this.maxCount || this.maxCount > companion.getSupportedMaxCount()) {
                // The message is assembled from the fixed text and the supported upper bound, so
                // it always shows the current limit.
                String message = ComposeMath.concatIntToString(companion.getSupportedMaxCount(), "maxCount must be between 1 and ");
                throw new IllegalStateException(message.toString());
            } else {
                if (!companion.getSupportedUseCases().contains(this.usecase)) {
                    List supportedUseCases = companion.getSupportedUseCases();
                    throw new IllegalStateException((new StringBuilder()).append("Unsupported barcode scanner usecase ").append(this.usecase).append(", supported usecases are ").append(supportedUseCases).toString().toString());
                }

                // Reached only after all three checks pass, and the trailing null argument is
                // passed as it stands.
                configuration.setSession(new SessionConfigurer(this.mode, this.maxCount, this.usecase, null));
                return Unit.INSTANCE;
            }
        }
    }
}
