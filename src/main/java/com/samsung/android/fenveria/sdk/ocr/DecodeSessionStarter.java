/*
 * Prepares a helper process for an OCR decode. invoke builds a fresh instance with create, which
 * copies the engine, key, mode and flags and stores the process, then runs invokeSuspend at once.
 * If the engine supports tagged data serialization, the process gets an OcrSetupRequest and a
 * DecodeResultHandler as its finally step. Otherwise no request is set and DecodeErrorFinalizer
 * makes the decode end in ERR_UNKNOWN.
 */
package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;
import android.util.Log;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ocr.OcrSetupRequest;


/** Sets up the helper process for a decode, or an error result when serialization is unsupported. */
public final class DecodeSessionStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The FenveRiaHelperProcess handed to create, kept as Object and cast in invokeSuspend.
     */
    public Object helperProcess;
    public final FenveRiaImageOcrV2 ocrEngine;
    public final String imageKey;
    public final int ocrMode;
    public final int ocrFlags;
    /**
     * super is given arity 2, for the process argument and the continuation. The four values are
     * fixed per instance and copied into each instance that create makes.
     */
    public DecodeSessionStarter(FenveRiaImageOcrV2 engine, String key, int mode, int flags, Continuation continuation) { super(2, continuation);ocrEngine = engine;this.imageKey = key;this.ocrMode = mode;this.ocrFlags = flags;}

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DecodeSessionStarter starter = new DecodeSessionStarter(ocrEngine, imageKey, ocrMode, ocrFlags, continuation);
        starter.helperProcess = value;
        return starter;
    }

    @Override
    public final Object invoke(Object input, Object completion) { return ((DecodeSessionStarter) create((FenveRiaHelperProcess) input, (Continuation) completion)).invokeSuspend(Unit.INSTANCE); }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        FenveRiaHelperProcess process = (FenveRiaHelperProcess) this.helperProcess;
        Log.i(FenveRiaImageOcrV2.TAG, "decodeImpl E");
        if (!ocrEngine.isTaggedDataSerializationSupported()) {
            Log.e(FenveRiaImageOcrV2.TAG, "TAGGED_DATA_SERIALIZATION capability not supported");
            process.setFinally(new DecodeErrorFinalizer(2, null));
        } else {
            int flags = this.ocrFlags;
            String key = this.imageKey;
            int mode = this.ocrMode;
            // OcrSetupRequest takes key, mode, flags in that order, with null last;
            // DecodeSettingsApplier builds OcrDecodeRequest with flags before mode, so keep each
            // call's own argument order.
            process.setRequest(new OcrSetupRequest(key, mode, flags, null));
            process.setFinally(new DecodeResultHandler(2, null));
        }
        return Unit.INSTANCE;
    }
}
