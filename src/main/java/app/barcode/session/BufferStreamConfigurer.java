/*
 * Fills in a FenveRiaHelperConfiguration.BufferStream as a buffer-type stream with id 0 and image
 * usage. SessionConfigurer passes a template of this lambda to setInputBufferStream. Each invoke
 * makes a copy through create that holds the stream, then invokeSuspend sets the id, type and
 * usage and returns Unit without suspending. The lambda captures no settings, so every stream it
 * is applied to gets the same three values.
 */
package app.barcode.session;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BufferStreamConfigurer extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object stream;

    /**
     * arity goes straight to SuspendLambda; both callers in this package pass 2, which matches the
     * (stream, continuation) shape of invoke.
     */
    public BufferStreamConfigurer(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        BufferStreamConfigurer configurer = (BufferStreamConfigurer) create((FenveRiaHelperConfiguration.BufferStream) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        configurer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        BufferStreamConfigurer instance = new BufferStreamConfigurer(2, continuation);
        // The stream is stored on the copy, not on the template, so one template serves many
        // streams.
        instance.stream = value;
        return instance;
    }

    @Override
    public final Object invokeSuspend(Object resultObj) {
        CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resultObj);
        FenveRiaHelperConfiguration.BufferStream bufferStream = (FenveRiaHelperConfiguration.BufferStream) this.stream;
        int id = 0;
        bufferStream.setId(id);
        VexFwkStreamType type = VexFwkStreamType.BUFFER;
        bufferStream.setType(type);
        VexFwkStreamUsage usage = VexFwkStreamUsage.IMAGE;
        bufferStream.setUsage(usage);
        return Unit.INSTANCE;
    }
}
