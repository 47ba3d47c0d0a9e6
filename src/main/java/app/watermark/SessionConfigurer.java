/*
 * Builder callback that configures an invisible-watermark session. invoke copies the instance
 * through create, binds the Session as target and runs invokeSuspend directly. That call sets the
 * use case and installs InputStreamConfigurer and OutputStreamConfigurer as the stream builders.
 * Those builders are created with null continuations and give the two streams ids 0 and 1.
 */
package app.watermark;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Configures an invisible watermark session with its input and output buffer streams. */
@SuppressWarnings("unchecked")
public final class SessionConfigurer extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object target;

    public SessionConfigurer(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call yields a new instance, so the template's target stays unset.
        SessionConfigurer configurer = new SessionConfigurer(2, continuation);
        configurer.target = obj;
        return configurer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast fails with ClassCastException for a non-Session argument.
        SessionConfigurer configurer = (SessionConfigurer) create((FenveRiaHelperConfiguration.Session) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        configurer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaHelperConfiguration.Session session = (FenveRiaHelperConfiguration.Session) this.target;
        // Matches the use case that RequestSetupConfigurer puts on each process request.
        session.setUsecase(VexFwkUsecase.INVISIBLE_WATERMARK);
        session.setInputBufferStream(new InputStreamConfigurer(2, null));
        session.setOutputBufferStream(new OutputStreamConfigurer(2, null));
        return Unit.INSTANCE;
    }
}
