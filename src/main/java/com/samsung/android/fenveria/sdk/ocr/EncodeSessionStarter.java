/*
 * Prepares a helper process for an OCR encode of an existing result. invoke builds a fresh
 * instance via create, which copies the engine, languages, result, mode and flags and stores the
 * process, then runs invokeSuspend directly. With tagged data serialization supported, the process
 * receives an OcrEncodeSetup request and EncodeResultHandler as its finally step. Without it, only
 * EncodeErrorProvider is set, so the encode ends in ERR_UNKNOWN.
 */
package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;
import android.util.Log;

import com.samsung.android.fenveria.param.FenveRiaOcrResultV2;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ocr.OcrEncodeSetup;


/** Sets up the helper process for an encode, or an error result when serialization is unsupported. */
public final class EncodeSessionStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The FenveRiaHelperProcess handed to create, kept as Object and cast in invokeSuspend.
     */
    public Object helperProcess;
    public final FenveRiaImageOcrV2 ocrEngine;
    /**
     * The same array reference is held by every instance that create makes and is passed as is to
     * OcrEncodeSetup.
     */
    public final String[] languages;
    public final FenveRiaOcrResultV2 resultV2;
    public final int encodeMode;
    public final int encodeFlags;
    /**
     * Arity 2 counts the process argument and the continuation.
     */
    public EncodeSessionStarter(FenveRiaImageOcrV2 engine, String[] languages, FenveRiaOcrResultV2 resultV2, int mode, int flags, Continuation continuation) {
        super(2, continuation);ocrEngine = engine;this.languages = languages;this.resultV2 = resultV2;this.encodeMode = mode;this.encodeFlags = flags;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        EncodeSessionStarter starter = new EncodeSessionStarter(ocrEngine, languages, resultV2, encodeMode, encodeFlags, continuation);
        starter.helperProcess = value;
        return starter;
    }

    @Override
    public final Object invoke(Object input, Object completion) { return ((EncodeSessionStarter) create((FenveRiaHelperProcess) input, (Continuation) completion)).invokeSuspend(Unit.INSTANCE); }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        FenveRiaHelperProcess process = (FenveRiaHelperProcess) this.helperProcess;
        Log.i(FenveRiaImageOcrV2.TAG, "encodeImpl E");
        // The capability check runs on every invocation, before anything is registered on the
        // process.
        if (!ocrEngine.isTaggedDataSerializationSupported()) {
            Log.e(FenveRiaImageOcrV2.TAG, "TAGGED_DATA_SERIALIZATION capability not supported");
            process.setFinally(new EncodeErrorProvider(2, null));
        } else {
            int flags = this.encodeFlags;
            String[] langs = this.languages;
            FenveRiaOcrResultV2 ocrResult = this.resultV2;
            int mode = this.encodeMode;
            // OcrEncodeSetup takes languages, result, mode, flags and a trailing null. This is the
            // same order EncodeSettingsApplier uses for OcrEncodeRequest, apart from the null.
            process.setRequest(new OcrEncodeSetup(langs, ocrResult, mode, flags, null));
            process.setFinally(new EncodeResultHandler(2, null));
        }
        return Unit.INSTANCE;
    }
}
