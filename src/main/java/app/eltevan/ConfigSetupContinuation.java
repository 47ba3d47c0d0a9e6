/*
 * Suspend lambda that configures a FenveRiaHelperConfiguration by installing a session lambda
 * chosen by stepIndex. invoke casts its arguments, calls create to get a fresh copy holding the
 * configuration as receiver, and runs that copy's invokeSuspend with Unit at once. No body
 * suspends, so invoke returns Unit directly. Step 0 installs SessionSetupContinuation, step 3
 * EdgeSnapSessionSetup, step 5 SessionConfigurer and the default branch SessionUsecaseSetup, each
 * built with arity 2 and a null completion.
 */
package app.eltevan;

import app.watermark.SessionConfigurer;
import fenveria.SessionUsecaseSetup;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.sdk.docscan.EdgeSnapSessionSetup;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * One class stands for four configuration lambdas (steps 0, 3, 5 and 6). stepIndex picks the body, and create passes it
 * to the new instance, so the same body runs.
 */
public final class ConfigSetupContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only create sets this field; an instance from the constructor alone leaves it null, so
     * invokeSuspend must run only on a copy from create.
     */
    public Object receiver;
    // Selects which setup step this lambda performs.
    public final int stepIndex;

    /**
     * The first argument is the arity handed to SuspendLambda; create passes 2, matching the two
     * arguments of invoke.
     */
    public ConfigSetupContinuation(int i, int i2, Continuation continuation) {
        super(i, continuation);
        this.stepIndex = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any stepIndex other than 0, 3 or 5 yields a copy with step 6. A copy made from step 1,
        // for example, runs the default body as step 6.
        switch (this.stepIndex) {
            case 0:
                ConfigSetupContinuation configSetupContinuation = new ConfigSetupContinuation(2, 0, continuation);
                configSetupContinuation.receiver = obj;
                return configSetupContinuation;
            case 3:
                ConfigSetupContinuation configSetupContinuation4 = new ConfigSetupContinuation(2, 3, continuation);
                configSetupContinuation4.receiver = obj;
                return configSetupContinuation4;
            case 5:
                ConfigSetupContinuation configSetupContinuation6 = new ConfigSetupContinuation(2, 5, continuation);
                configSetupContinuation6.receiver = obj;
                return configSetupContinuation6;
            default:
                ConfigSetupContinuation configSetupContinuation7 = new ConfigSetupContinuation(2, 6, continuation);
                configSetupContinuation7.receiver = obj;
                return configSetupContinuation7;
        }
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every step expects a FenveRiaHelperConfiguration. Any other argument type throws
        // ClassCastException in the cast.
        switch (this.stepIndex) {
            case 0:
                // create is typed to return a Continuation, so the result is cast back to reach
                // invokeSuspend. The cast holds because every branch of create builds a
                // ConfigSetupContinuation.
                ConfigSetupContinuation configSetupContinuation = (ConfigSetupContinuation) create((FenveRiaHelperConfiguration) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                // The body returns Unit without suspending, so dropping its result and returning
                // Unit loses nothing.
                configSetupContinuation.invokeSuspend(unit);
                return unit;
            case 3:
                ConfigSetupContinuation configSetupContinuation4 = (ConfigSetupContinuation) create((FenveRiaHelperConfiguration) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                configSetupContinuation4.invokeSuspend(unit4);
                return unit4;
            case 5:
                ConfigSetupContinuation configSetupContinuation5 = (ConfigSetupContinuation) create((FenveRiaHelperConfiguration) obj, (Continuation) obj2);
                Unit unit5 = Unit.INSTANCE;
                configSetupContinuation5.invokeSuspend(unit5);
                return unit5;
            default:
                ConfigSetupContinuation configSetupContinuation6 = (ConfigSetupContinuation) create((FenveRiaHelperConfiguration) obj, (Continuation) obj2);
                Unit unit6 = Unit.INSTANCE;
                configSetupContinuation6.invokeSuspend(unit6);
                return unit6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.stepIndex;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failure carried by the resumed value is rethrown before the receiver is
                // touched.
                kotlin.ResultKt.throwOnFailure(obj);
                ((FenveRiaHelperConfiguration) this.receiver).setSession(new SessionSetupContinuation(2, null));
                return unit;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ((FenveRiaHelperConfiguration) this.receiver).setSession(new EdgeSnapSessionSetup(2, null));
                return unit;
            case 5:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ((FenveRiaHelperConfiguration) this.receiver).setSession(new SessionConfigurer(2, null));
                return unit;
            default:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ((FenveRiaHelperConfiguration) this.receiver).setSession(new SessionUsecaseSetup(2, null));
                return unit;
        }
    }
}
