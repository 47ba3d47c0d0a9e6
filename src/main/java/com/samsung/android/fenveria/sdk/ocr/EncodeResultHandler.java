/*
 * Converts the outcome of an encode session into a FenveRiaImageOcrV2.EncodeResult.
 * EncodeSessionStarter installs it as the helper process's finally step; invoke stores the boxed
 * outcome in wrappedResult through create and runs invokeSuspend directly. A failed box, a result
 * code other than OK, or absent OCR_ENCODED_RESULT metadata each give an ERR_UNKNOWN error, while
 * a present string becomes SuccessWithEncodedData. A session result that was obtained is closed
 * before the exit marker is logged.
 */
package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;
import android.util.Log;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrResultCode;
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;

import com.samsung.android.vexfwk.sdk.common.BoxedResult;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


/** Turns the session result of an encode request into an encode result and closes the session result. */
public final class EncodeResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A kotlin Result that boxes either the FenveRiaSessionTotalResult or a failure.
     */
    public Object wrappedResult;

    public EncodeResultHandler(int arity, Continuation continuation) { super(arity, continuation); }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        EncodeResultHandler handler = new EncodeResultHandler(2, continuation);
        handler.wrappedResult = value;
        return handler;
    }

    @Override
    public final Object invoke(Object input, Object completion) {
        Result value = (Result) input;
        return ((EncodeResultHandler) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Object wrapped = this.wrappedResult;
        // exceptionOrNull is checked first, so getOrThrow is reached only for a successful box and
        // does not throw here.
        FenveRiaSessionTotalResult sessionResult = (FenveRiaSessionTotalResult) (BoxedResult.exceptionOrNull(wrapped) != null ? null : BoxedResult.getOrThrow(wrapped));
        FenveRiaImageOcrV2.EncodeResult encodeResult;
        if (sessionResult == null) {
            Log.e(FenveRiaImageOcrV2.TAG, "Failed to encode: " + BoxedResult.exceptionOrNull(wrapped));
            encodeResult = new FenveRiaImageOcrV2.EncodeResult.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN);
        } else {
            try {
                FenveRiaNodeResultCode resultCode = sessionResult.getResultMetadata().get(FenveRiaMetadataKey.RESULT_CODE.INSTANCE);
                // This is the same three-way mapping as in decode: null maps to -1, OK to 1, and
                // other codes to 0; anything but 1 is an error. A null code is logged as "Encode
                // failed with result code: null".
                int code = resultCode != null ? (resultCode == FenveRiaNodeResultCode.OK ? 1 : 0) : -1;
                if (code != 1) {
                    Log.e(FenveRiaImageOcrV2.TAG, "Encode failed with result code: " + resultCode);
                    encodeResult = new FenveRiaImageOcrV2.EncodeResult.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN);
                } else {
                    String data = sessionResult.getResultMetadata().get(FenveRiaMetadataKey.OCR_ENCODED_RESULT.INSTANCE);
                    // An empty string is non-null, so it is still returned as successful encoded
                    // data.
                    if (data != null) {
                        encodeResult = new FenveRiaImageOcrV2.EncodeResult.SuccessWithEncodedData(data);
                    } else {
                        Log.e(FenveRiaImageOcrV2.TAG, "No encoded result metadata found!");
                        encodeResult = new FenveRiaImageOcrV2.EncodeResult.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN);
                    }
                }
            } catch (Throwable e) {
                // closeFinally closes the session result, keeping any close failure as suppressed
                // on e, before e is rethrown.
                kotlin.jdk7.AutoCloseableKt.closeFinally(sessionResult, e);
                throw e;
            }
            // Reached only when the try block ends normally, so the session result is closed
            // exactly once.
            sessionResult.close();
        }
        Log.i(FenveRiaImageOcrV2.TAG, "encodeImpl X");
        return encodeResult;
    }
}
