/*
 * Configures an input buffer stream for a FenveRia session by giving it id 0, type BUFFER and
 * usage IMAGE. It is a two-argument Kotlin suspend lambda. invoke uses create to build a fresh
 * copy bound to the given stream, runs that copy's body at once and returns Unit, so nothing here
 * actually suspends.
 */
package fenveria;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BufferStreamSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object stream;

    public BufferStreamSetup(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object stream, Continuation continuation) {
        BufferStreamSetup bufferStreamSetup = new BufferStreamSetup(2, continuation);
        bufferStreamSetup.stream = stream;
        return bufferStreamSetup;
    }

    @Override
    public final Object invoke(Object stream, Object continuation) {
        // The first argument must be a FenveRiaHelperConfiguration.BufferStream; anything else
        // fails with ClassCastException at this cast.
        BufferStreamSetup bufferStreamSetup = (BufferStreamSetup) create((FenveRiaHelperConfiguration.BufferStream) stream,
                (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        bufferStreamSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure Result; invoke passes Unit, so the body always
        // proceeds.
        kotlin.ResultKt.throwOnFailure(resumeResult);
        FenveRiaHelperConfiguration.BufferStream bufferStream = (FenveRiaHelperConfiguration.BufferStream) this.stream;
        bufferStream.setId(new Integer(0));
        bufferStream.setType(VexFwkStreamType.BUFFER);
        bufferStream.setUsage(VexFwkStreamUsage.IMAGE);
        return Unit.INSTANCE;
    }
}
