package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

import gj.n;

import si.b0_2;

/**
 * Configures the input buffer stream for edge snap with id 0, buffer type and image usage.
 */
public final class BufferStreamSetup extends yi.i implements n {
    public Object bufferStream;

    @Override
    public final wi.c_2 create(Object $bufferStream, wi.c_2 completion) {
        BufferStreamSetup copy = new BufferStreamSetup(2, completion);
        copy.bufferStream = $bufferStream;
        return copy;
    }

    @Override
    public final Object invoke(Object arg, Object completion) {
        return ((BufferStreamSetup) create((FenveRiaHelperConfiguration.BufferStream) arg, (wi.c_2) completion)).invokeSuspend(b0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        ((FenveRiaHelperConfiguration.BufferStream) this.bufferStream).setId(new Integer(0));
        FenveRiaHelperConfiguration.BufferStream stream = (FenveRiaHelperConfiguration.BufferStream) this.bufferStream;
        stream.setType(VexFwkStreamType.BUFFER);
        stream.setUsage(VexFwkStreamUsage.IMAGE);
        return b0_2.a;
    }

    public BufferStreamSetup(int arity, wi.c_2 completion) {
        super(arity, completion);
    }
}
