package app.eltevan;

import android.util.Log;

import app.imagetranslator.AdvancedRecordingOptionsFragment;
import app.imagetranslator.ExtraIntegerConsumer;
import app.imagetranslator.LanguagesRequestFinally;
import app.imagetranslator.PresetItem;
import app.watermark.SessionConfigurer;
import fenveria.SessionUsecaseSetup;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslatorV2;

import em.c1_2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * One class stands for seven configuration lambdas. stepIndex picks the body, and create passes it
 * to the new instance, so the same body runs.
 */
public final class ConfigSetupContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    // Selects which setup step this lambda performs.
    public final int stepIndex;

    /**
     * The first argument is the arity handed to the base class; the second becomes stepIndex.
     */
    public ConfigSetupContinuation(int i, int i2, Continuation continuation) {
        super(i, continuation);
        this.stepIndex = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each case copies stepIndex into the new instance. Any index above 5 maps to 6, so 6 and
        // higher all run the default body.
        switch (this.stepIndex) {
            case 0:
                ConfigSetupContinuation configSetupContinuation = new ConfigSetupContinuation(2, 0, continuation);
                configSetupContinuation.receiver = obj;
                return configSetupContinuation;
            case 1:
                ConfigSetupContinuation configSetupContinuation2 = new ConfigSetupContinuation(2, 1, continuation);
                configSetupContinuation2.receiver = obj;
                return configSetupContinuation2;
            case 2:
                ConfigSetupContinuation configSetupContinuation3 = new ConfigSetupContinuation(2, 2, continuation);
                configSetupContinuation3.receiver = obj;
                return configSetupContinuation3;
            case 3:
                ConfigSetupContinuation configSetupContinuation4 = new ConfigSetupContinuation(2, 3, continuation);
                configSetupContinuation4.receiver = obj;
                return configSetupContinuation4;
            case 4:
                ConfigSetupContinuation configSetupContinuation5 = new ConfigSetupContinuation(2, 4, continuation);
                configSetupContinuation5.receiver = obj;
                return configSetupContinuation5;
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
        // Steps 0, 1, 3, 5 and 6 expect a FenveRiaHelperConfiguration, step 2 a FenveRiaHelperProcess
        // and step 4 a c1_2. Any other argument type throws ClassCastException in the cast.
        switch (this.stepIndex) {
            case 0:
                ConfigSetupContinuation configSetupContinuation = (ConfigSetupContinuation) create((FenveRiaHelperConfiguration) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                configSetupContinuation.invokeSuspend(unit);
                return unit;
            case 1:
                ConfigSetupContinuation configSetupContinuation2 = (ConfigSetupContinuation) create((FenveRiaHelperConfiguration) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                configSetupContinuation2.invokeSuspend(unit2);
                return unit2;
            case 2:
                ConfigSetupContinuation configSetupContinuation3 = (ConfigSetupContinuation) create((FenveRiaHelperProcess) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                configSetupContinuation3.invokeSuspend(unit3);
                return unit3;
            case 3:
                ConfigSetupContinuation configSetupContinuation4 = (ConfigSetupContinuation) create((FenveRiaHelperConfiguration) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                configSetupContinuation4.invokeSuspend(unit4);
                return unit4;
            case 4:
                // Only step 4 returns what its body returns, a Boolean. Every other step discards
                // the body's result and returns the unit value.
                return ((ConfigSetupContinuation) create((c1_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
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
                kotlin.ResultKt.throwOnFailure(obj);
                ((FenveRiaHelperConfiguration) this.receiver).setSession(new SessionSetupContinuation(2, null));
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                FenveRiaHelperConfiguration helperConfigurationBuilder = (FenveRiaHelperConfiguration) this.receiver;
                // Unlike steps 0, 3, 5 and 6, step 1 registers two session lambdas, in the order
                // written.
                helperConfigurationBuilder.setSession(new ExtraIntegerConsumer(2, null));
                helperConfigurationBuilder.setSession(new AdvancedRecordingOptionsFragment(2, null));
                return unit;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                FenveRiaHelperProcess processBuilder = (FenveRiaHelperProcess) this.receiver;
                // Logged under the translator's tag before the request and finally lambdas are
                // attached.
                Log.i(FenveRiaImageTranslatorV2.TAG, "get available languages E");
                processBuilder.setRequest(new PresetItem(2, null));
                processBuilder.setFinally(new LanguagesRequestFinally(2, null));
                return unit;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ((FenveRiaHelperConfiguration) this.receiver).setSession(new com.samsung.android.vexfwk.sdk.docscan.d(2, null));
                return unit;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // False only for START. Any other value gives true, and so does a null receiver,
                // since the comparison is by reference.
                return Boolean.valueOf(((c1_2) this.receiver) != c1_2.START);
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
