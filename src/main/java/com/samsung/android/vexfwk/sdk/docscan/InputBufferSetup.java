package com.samsung.android.vexfwk.sdk.docscan;

import app.eltevan.BufferSetterAction;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

/**
 * Per-request step that attaches the input buffer first and then the setting metadata.
 */
public final class InputBufferSetup extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final Object inputBuffer;
    public FenveRiaSessionRequest request;

    public InputBufferSetup(Object inputBuffer, kotlin.coroutines.Continuation completion) {
        super(3, completion);
        this.inputBuffer = inputBuffer;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        InputBufferSetup inputBufferSetup = new InputBufferSetup(this.inputBuffer, (kotlin.coroutines.Continuation) p2);
        inputBufferSetup.request = (FenveRiaSessionRequest) p1;
        return inputBufferSetup.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        FenveRiaSessionRequest request = this.request;
        request.setInputBuffer(new BufferSetterAction(this.inputBuffer, 1));
        // The setting step of the library's opcode-9 lambda (for-good vision/Invoker keeps the
        // same body): the request runs the "default" pipeline.
        request.setSettingMetadata(metadata -> {
            metadata.set(FenveRiaMetadataKey.PIPELINE_NAME.INSTANCE, "default");
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
