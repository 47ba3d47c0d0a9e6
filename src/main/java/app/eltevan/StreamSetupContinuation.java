/*
 * Suspend lambda that configures one FenveRiaHelperConfiguration.BufferStream as stream 0, of
 * BUFFER type, with IMAGE usage. invoke copies the lambda through create with the stream stored
 * and runs the copy's body directly. Nothing suspends, so Unit is returned.
 */
package app.eltevan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StreamSetupContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object stream;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StreamSetupContinuation streamSetupContinuation = new StreamSetupContinuation(2, continuation);
        streamSetupContinuation.stream = obj;
        return streamSetupContinuation;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a BufferStream throws ClassCastException here, before any
        // setter runs.
        StreamSetupContinuation streamSetupContinuation = (StreamSetupContinuation) create((FenveRiaHelperConfiguration.BufferStream) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        streamSetupContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaHelperConfiguration.BufferStream bufferStream = (FenveRiaHelperConfiguration.BufferStream) this.stream;
        // The id is passed boxed as Integer 0, so every stream set up by this lambda gets the same
        // id.
        bufferStream.setId(new Integer(0));
        bufferStream.setType(VexFwkStreamType.BUFFER);
        bufferStream.setUsage(VexFwkStreamUsage.IMAGE);
        return Unit.INSTANCE;
    }

    /**
     * create passes arity 2, matching the two arguments of invoke.
     */
    public StreamSetupContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }
}
