/*
 * Converts the outcome of a decode session into a FenveRiaImageOcrV2.Result. DecodeSessionStarter
 * installs it as the helper process's finally step; invoke stores the boxed outcome in
 * wrappedResult through create and runs invokeSuspend at once. A failed box, a result code other
 * than OK, or missing OCR metadata each give an ERR_UNKNOWN error. Otherwise V3 metadata is
 * preferred, then V2, then V2 rebuilt from the V1 and additional metadata. A session result that
 * was obtained is closed on both the normal and the throwing path, and the exit marker is logged
 * before returning.
 */
package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;
import android.util.Log;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrResultCode;
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode;
import com.samsung.android.fenveria.param.FenveRiaOcrAdditionalMeta;
import com.samsung.android.fenveria.param.FenveRiaOcrResultMeta;
import com.samsung.android.fenveria.param.FenveRiaOcrResultMetaV2;
import com.samsung.android.fenveria.param.FenveRiaOcrResultMetaV3;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;

import com.samsung.android.vexfwk.sdk.common.BoxedResult;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


/** Turns the session result of a decode request into an OCR result and closes the session result. */
public final class DecodeResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A kotlin Result that boxes either the FenveRiaSessionTotalResult or a failure.
     */
    public Object wrappedResult;

    public DecodeResultHandler(int arity, Continuation continuation) { super(arity, continuation); }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DecodeResultHandler handler = new DecodeResultHandler(2, continuation);
        handler.wrappedResult = value;
        return handler;
    }

    @Override
    public final Object invoke(Object input, Object completion) {
        Result value = (Result) input;
        return ((DecodeResultHandler) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Object wrapped = this.wrappedResult;
        // A failed box yields null without calling getOrThrow, so a failure does not throw here;
        // it is logged in the null branch instead.
        FenveRiaSessionTotalResult sessionResult = (FenveRiaSessionTotalResult) (BoxedResult.exceptionOrNull(wrapped) != null ? null : BoxedResult.getOrThrow(wrapped));
        FenveRiaImageOcrV2.Result decodeResult;
        if (sessionResult == null) {
            Log.e(FenveRiaImageOcrV2.TAG, "Failed to decode: " + BoxedResult.exceptionOrNull(wrapped));
            decodeResult = new FenveRiaImageOcrV2.Result.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN);
        } else {
            try {
                FenveRiaNodeResultCode resultCode = sessionResult.getResultMetadata().get(FenveRiaMetadataKey.RESULT_CODE.INSTANCE);
                // Maps the code to three cases: null gives -1, OK gives 1, any other value gives
                // 0. Only 1 continues, so a missing RESULT_CODE counts as a failure and is logged
                // as null.
                int code = resultCode != null ? (resultCode == FenveRiaNodeResultCode.OK ? 1 : 0) : -1;
                if (code != 1) {
                    Log.e(FenveRiaImageOcrV2.TAG, "Decode failed with result code: " + resultCode);
                    decodeResult = new FenveRiaImageOcrV2.Result.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN);
                } else {
                    FenveRiaOcrResultMetaV3 resultV3 = null;
                    // V3 metadata is read only when the engine reports V3 support; otherwise
                    // resultV3 stays null and the V2 paths decide.
                    if (FenveRiaImageOcrV2.Companion.isResultV3Supported()) {
                        resultV3 = sessionResult.getResultMetadata().get(FenveRiaMetadataKey.OCR_RESULT_V3.INSTANCE);
                    }
                    FenveRiaOcrResultMeta resultMeta = sessionResult.getResultMetadata().get(FenveRiaMetadataKey.OCR_RESULT.INSTANCE);

                    FenveRiaOcrAdditionalMeta additionalMeta = sessionResult.getResultMetadata().get(FenveRiaMetadataKey.OCR_ADDITIONAL_RESULT.INSTANCE);
                    FenveRiaOcrResultMetaV2 resultV2 = sessionResult.getResultMetadata().get(FenveRiaMetadataKey.OCR_RESULT_V2.INSTANCE);
                    // Precedence: V3 if present; else an error when both OCR_RESULT and
                    // OCR_RESULT_V2 are absent; else OCR_RESULT_V2, or one built from OCR_RESULT
                    // plus OCR_ADDITIONAL_RESULT. For example, with V3 unsupported and only
                    // OCR_RESULT set, the build branch is taken.
                    if (resultV3 != null) {
                        decodeResult = new FenveRiaImageOcrV2.Result.SuccessWithData(resultV3.toResult());
                    } else if (resultMeta == null && resultV2 == null) {
                        Log.e(FenveRiaImageOcrV2.TAG, "No decoded result metadata found!");
                        decodeResult = new FenveRiaImageOcrV2.Result.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN);
                    } else {
                        if (resultV2 == null && resultMeta != null) {
                            // additionalMeta is passed exactly as read and may be null.
                            resultV2 = new FenveRiaOcrResultMetaV2(resultMeta, additionalMeta);
                        }
                        decodeResult = resultV2 == null ? new FenveRiaImageOcrV2.Result.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN) : new FenveRiaImageOcrV2.Result.SuccessWithData(resultV2.toResult());
                    }
                }
            } catch (Throwable e) {
                // closeFinally closes the session result with the thrown error as cause, so a
                // failing close is attached to it instead of replacing it, and the original error
                // is then rethrown.
                kotlin.jdk7.AutoCloseableKt.closeFinally(sessionResult, e);
                throw e;
            }
            // Reached only when the try block completes normally, so the session result is closed
            // exactly once on each path.
            sessionResult.close();
        }
        Log.i(FenveRiaImageOcrV2.TAG, "decodeImpl X");
        return decodeResult;
    }
}
