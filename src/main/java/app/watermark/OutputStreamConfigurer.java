/*
 * Builder callback that fills in the output buffer stream of a watermark session configuration.
 * invoke copies the instance through create, stores the BufferStream as target and runs
 * invokeSuspend directly, which sets id 1, buffer type and image usage without suspending.
 * SessionConfigurer installs it beside InputStreamConfigurer, whose stream uses id 0.
 */
package app.watermark;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Configures the watermark session's output buffer stream (id 1). */
@SuppressWarnings("unchecked")
public final class OutputStreamConfigurer extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object target;

    public OutputStreamConfigurer(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies always have arity 2, matching the stream and the continuation that invoke passes.
        OutputStreamConfigurer configurer = new OutputStreamConfigurer(2, continuation);
        configurer.target = obj;
        return configurer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast fails with ClassCastException if the argument is not a BufferStream.
        OutputStreamConfigurer configurer = (OutputStreamConfigurer) create((FenveRiaHelperConfiguration.BufferStream) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        configurer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaHelperConfiguration.BufferStream stream = (FenveRiaHelperConfiguration.BufferStream) this.target;
        // Id 1 keeps this stream apart from the input stream's id 0.
        stream.setId(new Integer(1));
        stream.setType(VexFwkStreamType.BUFFER);
        stream.setUsage(VexFwkStreamUsage.IMAGE);
        return Unit.INSTANCE;
    }
}
