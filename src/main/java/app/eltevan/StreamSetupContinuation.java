package app.eltevan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

import gj.n;

import kotlin.Unit;

/**
 * Suspend lambda that fills in the session's input buffer stream. It never suspends, so invoke
 * runs the body straight through and returns the unit result.
 */
public final class StreamSetupContinuation extends yi.i implements n {
    public Object stream;

    @Override
    public final wi.c_2 create(Object obj, wi.c_2 continuation) {
        // Each call gets a fresh instance, so a stream received by one call is never seen by
        // another.
        StreamSetupContinuation streamSetupContinuation = new StreamSetupContinuation(2, continuation);
        streamSetupContinuation.stream = obj;
        return streamSetupContinuation;
    }

    @Override // gj.n
    public final Object invoke(Object obj, Object obj2) {
        StreamSetupContinuation streamSetupContinuation = (StreamSetupContinuation) create((FenveRiaHelperConfiguration.BufferStream) obj, (wi.c_2) obj2);
        Unit unit = Unit.INSTANCE;
        streamSetupContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaHelperConfiguration.BufferStream bufferStream = (FenveRiaHelperConfiguration.BufferStream) this.stream;
        // Id 0 is the same index BufferSetterAction passes to add when the input buffer is
        // attached.
        bufferStream.setId(new Integer(0));
        bufferStream.setType(VexFwkStreamType.BUFFER);
        bufferStream.setUsage(VexFwkStreamUsage.IMAGE);
        return Unit.INSTANCE;
    }

    public StreamSetupContinuation(int i, wi.c_2 continuation) {
        super(i, continuation);
    }
}
