package fenveria;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

import gj.n;

import si.b0_2;

import wi.c_2;

import yi.i;

/**
 * Setup block that gives the stream it receives id 0, type BUFFER and usage IMAGE.
 */
public final class BufferStreamSetup extends i implements n {
    public Object stream;

    public BufferStreamSetup(int arity, c_2 continuation) {
        super(arity, continuation);
    }

    /**
     * Each call makes a fresh instance holding its stream, so one block can configure many
     * streams.
     */
    @Override
    public final c_2 create(Object streamChosen, c_2 continuationChosen) {
        BufferStreamSetup bufferStreamSetup = new BufferStreamSetup(2, continuationChosen);
        bufferStreamSetup.stream = streamChosen;
        return bufferStreamSetup;
    }

    @Override
    public final Object invoke(Object obj, Object continuationChosen) {
        BufferStreamSetup bufferStreamSetup = (BufferStreamSetup) create((FenveRiaHelperConfiguration.BufferStream) obj,
                (c_2) continuationChosen);
        b0_2 unit = b0_2.a;
        bufferStreamSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        com.samsung.context.sdk.samsunganalytics.internal.sender.b.k0(obj);
        FenveRiaHelperConfiguration.BufferStream bufferStream = (FenveRiaHelperConfiguration.BufferStream) this.stream;
        bufferStream.setId(new Integer(0));
        bufferStream.setType(VexFwkStreamType.BUFFER);
        bufferStream.setUsage(VexFwkStreamUsage.IMAGE);
        return b0_2.a;
    }
}
