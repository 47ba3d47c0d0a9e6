package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Configures the input buffer stream for edge snap with id 0, buffer type and image usage.
 */
public final class BufferStreamSetup extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object bufferStream;

    @Override
    public final kotlin.coroutines.Continuation create(Object $bufferStream, kotlin.coroutines.Continuation completion) {
        BufferStreamSetup copy = new BufferStreamSetup(2, completion);
        copy.bufferStream = $bufferStream;
        return copy;
    }

    @Override
    public final Object invoke(Object arg, Object completion) {
        return ((BufferStreamSetup) create((FenveRiaHelperConfiguration.BufferStream) arg, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        ((FenveRiaHelperConfiguration.BufferStream) this.bufferStream).setId(new Integer(0));
        FenveRiaHelperConfiguration.BufferStream stream = (FenveRiaHelperConfiguration.BufferStream) this.bufferStream;
        stream.setType(VexFwkStreamType.BUFFER);
        stream.setUsage(VexFwkStreamUsage.IMAGE);
        return Unit.INSTANCE;
    }

    public BufferStreamSetup(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
