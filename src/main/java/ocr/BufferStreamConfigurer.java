/*
 * A Kotlin suspend lambda that configures one input buffer stream with id 0, type BUFFER and usage
 * IMAGE. invoke binds the stream through create and then runs invokeSuspend at once. The body
 * never suspends, so the work finishes before invoke returns Unit. OcrSessionConfigurer installs
 * it as a session's input buffer stream.
 */
package ocr;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BufferStreamConfigurer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. invokeSuspend casts it to FenveRiaHelperConfiguration.BufferStream, so
     * it must hold that type.
     */
    public Object bufferStream;

    public BufferStreamConfigurer(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object bufferStream, Continuation continuation) {
        // A fresh instance per call leaves the receiver reusable. The arity is always 2 here,
        // whatever value the receiver was built with.
        BufferStreamConfigurer bufferStreamConfigurer = new BufferStreamConfigurer(2, continuation);
        bufferStreamConfigurer.bufferStream = bufferStream;
        return bufferStreamConfigurer;
    }

    @Override
    public final Object invoke(Object bufferStream, Object continuation) {
        // An argument that is not a BufferStream fails with ClassCastException here, before any
        // setter runs.
        BufferStreamConfigurer bufferStreamConfigurer = (BufferStreamConfigurer) create((FenveRiaHelperConfiguration.BufferStream) bufferStream, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        bufferStreamConfigurer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure; the Unit passed by invoke goes straight
        // through.
        kotlin.ResultKt.throwOnFailure(resumeResult);
        FenveRiaHelperConfiguration.BufferStream bufferStream = (FenveRiaHelperConfiguration.BufferStream) this.bufferStream;
        bufferStream.setId(new Integer(0));
        bufferStream.setType(VexFwkStreamType.BUFFER);
        bufferStream.setUsage(VexFwkStreamUsage.IMAGE);
        return Unit.INSTANCE;
    }
}
