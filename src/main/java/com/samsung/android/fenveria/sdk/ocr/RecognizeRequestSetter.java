/*
 * A three-argument suspend function that prepares a FenveRiaSessionRequest for text recognition.
 * invoke makes a new instance holding the same buffer, function type and options, sets its request
 * to the second argument and runs invokeSuspend. invokeSuspend first sets the input buffer and
 * then installs a setting-metadata block; it returns Unit.INSTANCE without suspending.
 */
package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.fenveria.ocr.FenveRiaImageOcrFuncType;
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrResultVersion;
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.eltevan.BufferSetterAction;


/** Fills the session request with the input buffer and the recognition settings. */
public final class RecognizeRequestSetter extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke before invokeSuspend; it must be non-null when invokeSuspend runs.
     */
    public FenveRiaSessionRequest request;
    public final Object inputBuffer;
    public final FenveRiaImageOcrFuncType funcType;
    public final FenveRiaOcrRecognizeOptions recognizeOptions;
    public RecognizeRequestSetter(Object inputBuffer, FenveRiaImageOcrFuncType funcType, FenveRiaOcrRecognizeOptions recognizeOptions, Continuation continuation) { super(3, continuation);this.inputBuffer = inputBuffer;this.funcType = funcType;this.recognizeOptions = recognizeOptions; }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        this.request.setInputBuffer(new BufferSetterAction(this.inputBuffer, 3));
        // funcType and recognizeOptions travel together in one setting-metadata value.
        FenveRiaImageOcrFuncType funcType = this.funcType;
        FenveRiaOcrRecognizeOptions options = this.recognizeOptions;
        // The lambda captures the funcType and options locals. It writes the version, function and
        // optional options keys, in that order, into the metadata it is given.
        this.request.setSettingMetadata(metadata -> {
            // The result version follows the same V3 support check that DecodeResultHandler uses
            // when reading results: RESULT_V3 if supported, otherwise RESULT_V2.
            metadata.set(FenveRiaMetadataKey.OCR_RESULT_VERSION.INSTANCE,
                    FenveRiaImageOcrV2.Companion.isResultV3Supported() ? FenveRiaImageOcrResultVersion.RESULT_V3
                    : FenveRiaImageOcrResultVersion.RESULT_V2);
            // funcType must be non-null, because getValue is called on it with no check, unlike
            // options.
            metadata.set(FenveRiaMetadataKey.OCR_FUNCTION.INSTANCE, funcType.getValue());
            // Null options leave OCR_RECOGNIZE_OPTION unset instead of storing null.
            if (options != null) {
                metadata.set(FenveRiaMetadataKey.OCR_RECOGNIZE_OPTION.INSTANCE, options);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        FenveRiaSessionRequest request = (FenveRiaSessionRequest) object;
        FenveRiaSessionRequest request2 = (FenveRiaSessionRequest) object2;
        Continuation continuation = (Continuation) object3;
        RecognizeRequestSetter setter = new RecognizeRequestSetter(this.inputBuffer, this.funcType, this.recognizeOptions, continuation);
        setter.request = request2;
        return setter.invokeSuspend(Unit.INSTANCE);
    }
}
