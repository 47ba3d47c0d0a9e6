package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.fenveria.ocr.FenveRiaImageOcrFuncType;
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.eltevan.BufferSetterAction;
import androidx.compose.remote.creation.dsl.c_2;


/** Fills the session request with the input buffer and the recognition settings. */
public final class RecognizeRequestSetter extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Assigned by invoke just before invokeSuspend runs, because invokeSuspend dereferences it.
     */
    public FenveRiaSessionRequest request;
    public final Object inputBuffer;
    public final FenveRiaImageOcrFuncType funcType;
    public final FenveRiaOcrRecognizeOptions recognizeOptions;
    /**
     * inputBuffer is typed Object and is passed to BufferSetterAction without any check.
     */
    public RecognizeRequestSetter(Object inputBuffer, FenveRiaImageOcrFuncType funcType, FenveRiaOcrRecognizeOptions recognizeOptions, Continuation continuation) { super(3, continuation);this.inputBuffer = inputBuffer;this.funcType = funcType;this.recognizeOptions = recognizeOptions; }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        // Both the input buffer and the setting metadata go on the same request, so the request
        // carries image and settings together.
        this.request.setInputBuffer(new BufferSetterAction(this.inputBuffer, 3));
        // funcType and recognizeOptions travel together in one setting-metadata value. The leading
        // 19 is passed as is.
        this.request.setSettingMetadata(new c_2(19, this.funcType, this.recognizeOptions));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        FenveRiaSessionRequest request = (FenveRiaSessionRequest) object;
        FenveRiaSessionRequest request2 = (FenveRiaSessionRequest) object2;
        Continuation continuation = (Continuation) object3;
        // A new instance per call holds its own request, so repeated invocations do not share one.
        RecognizeRequestSetter setter = new RecognizeRequestSetter(this.inputBuffer, this.funcType, this.recognizeOptions, continuation);
        setter.request = request2;
        return setter.invokeSuspend(Unit.INSTANCE);
    }
}
