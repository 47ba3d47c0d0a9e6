/*
 * Configures a FenveRiaHelperConfiguration for a unified-detector session in one captured mode.
 * create copies the mode into a fresh instance with the configuration as receiver, and invoke runs
 * that copy at once. invokeSuspend checks the mode against
 * FenveRiaUnifiedDetector.Companion.getSupportedModes() and only then stores a
 * DetectorSessionSetup for it. An unsupported mode throws IllegalStateException, and in that case
 * setSession is never called.
 */
package com.samsung.android.vexfwk.sdk.unifiedDetector;

import com.samsung.android.vexfwk.param.FenveRiaUnifiedDetectorMode;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import kotlin.ResultKt;

import detector.DetectorSessionSetup;

import kotlin.jvm.functions.Function2;

import java.util.Set;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Coroutine body that checks the requested mode and configures the detector session. */
public final class UnifiedDetectorSessionSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FenveRiaUnifiedDetectorMode mode;
    public Object receiver;

    /**
     * Arity 2 covers the receiver and the continuation; the mode is the only captured value.
     */
    public UnifiedDetectorSessionSetup(FenveRiaUnifiedDetectorMode fenveRiaUnifiedDetectorMode, Continuation continuation) {
        super(2, continuation);
        this.mode = fenveRiaUnifiedDetectorMode;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UnifiedDetectorSessionSetup sessionSetup = new UnifiedDetectorSessionSetup(this.mode, continuation);
        // The receiver goes only on the copy, so this instance keeps no configuration.
        sessionSetup.receiver = obj;
        return sessionSetup;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Any receiver that is not a FenveRiaHelperConfiguration fails here with a
        // ClassCastException.
        return ((UnifiedDetectorSessionSetup) create((FenveRiaHelperConfiguration) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invoke passes Unit, so this only throws when resumed with a failed Kotlin Result.
        ResultKt.throwOnFailure(result);
        FenveRiaHelperConfiguration configuration = (FenveRiaHelperConfiguration) this.receiver;
        Set<FenveRiaUnifiedDetectorMode> set = FenveRiaUnifiedDetector.Companion.getSupportedModes();
        FenveRiaUnifiedDetectorMode fenveRiaUnifiedDetectorMode = this.mode;
        // The mode must be a member of the set; a mode outside the set stops here with no change
        // to the configuration.
        if (!set.contains(fenveRiaUnifiedDetectorMode)) {
            // getSupportedModes is called a second time to build the message, so the error lists
            // every supported mode next to the rejected one.
            throw new IllegalStateException(("Unsupported mode " + fenveRiaUnifiedDetectorMode + ", supported types are " + FenveRiaUnifiedDetector.Companion.getSupportedModes()).toString());
        }
        // The session is built from the checked mode and replaces whatever session the
        // configuration held before.
        configuration.setSession(new DetectorSessionSetup(fenveRiaUnifiedDetectorMode, null));
        return Unit.INSTANCE;
    }
}
