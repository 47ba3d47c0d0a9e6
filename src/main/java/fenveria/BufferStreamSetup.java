package fenveria;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Setup block that gives the stream it receives id 0, type BUFFER and usage IMAGE.
 */
public final class BufferStreamSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object stream;

    public BufferStreamSetup(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    /**
     * Each call makes a fresh instance holding its stream, so one block can configure many
     * streams.
     */
    @Override
    public final Continuation create(Object streamChosen, Continuation continuationChosen) {
        BufferStreamSetup bufferStreamSetup = new BufferStreamSetup(2, continuationChosen);
        bufferStreamSetup.stream = streamChosen;
        return bufferStreamSetup;
    }

    @Override
    public final Object invoke(Object obj, Object continuationChosen) {
        BufferStreamSetup bufferStreamSetup = (BufferStreamSetup) create((FenveRiaHelperConfiguration.BufferStream) obj,
                (Continuation) continuationChosen);
        Unit unit = Unit.INSTANCE;
        bufferStreamSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaHelperConfiguration.BufferStream bufferStream = (FenveRiaHelperConfiguration.BufferStream) this.stream;
        bufferStream.setId(new Integer(0));
        bufferStream.setType(VexFwkStreamType.BUFFER);
        bufferStream.setUsage(VexFwkStreamUsage.IMAGE);
        return Unit.INSTANCE;
    }
}
