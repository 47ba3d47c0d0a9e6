/*
 * Builds a three-argument suspend lambda that sets up an OCR session request. invoke copies the
 * captured paths, OCR results, SIS flag and bitmap into a fresh instance, stores the second
 * argument there as the request, and runs its body at once. The body installs an OcrMetadataSetter
 * in mode 0 as the setting metadata callback and a BitmapBufferSetter as the input buffer
 * callback, so the request receives the paths, OCR data and flag plus the bitmap at index 0.
 */
package app.lordavo;

import android.graphics.Bitmap;

import com.samsung.android.fenveria.param.FenveRiaOcrResult;
import com.samsung.android.fenveria.param.FenveRiaOcrResultV2;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class SessionRequestLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final Bitmap $bitmap;
    public final boolean $enableSis;
    public final String $inputPath;
    public final FenveRiaOcrResult $ocrResult;
    public final FenveRiaOcrResultV2 $ocrResultV2;
    public final String $outputPath;
    /**
     * Set only on the copy made by invoke. It stays null on the captured instance.
     */
    public FenveRiaSessionRequest sessionRequest;

    public SessionRequestLambda(String inputPath, String outputPath, FenveRiaOcrResult ocrResult, FenveRiaOcrResultV2 ocrResultV2, boolean enableSis, Bitmap bitmap, Continuation completion) {
        super(3, completion);
        this.$inputPath = inputPath;
        this.$outputPath = outputPath;
        this.$ocrResult = ocrResult;
        this.$ocrResultV2 = ocrResultV2;
        this.$enableSis = enableSis;
        this.$bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object fenveRiaSessionRequest, Object receiver, Object completion) {
        String inputPath = this.$inputPath;
        String outputPath = this.$outputPath;
        FenveRiaOcrResult ocrResult = this.$ocrResult;
        FenveRiaOcrResultV2 ocrResultV2 = this.$ocrResultV2;
        boolean enableSis = this.$enableSis;
        Bitmap bitmap = this.$bitmap;
        SessionRequestLambda lambda = new SessionRequestLambda(inputPath, outputPath, ocrResult, ocrResultV2, enableSis, bitmap, (Continuation) completion);
        // The receiver must be a FenveRiaSessionRequest, or this cast throws.
        lambda.sessionRequest = (FenveRiaSessionRequest) receiver;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaSessionRequest request = this.sessionRequest;
        // The five-argument constructor fixes mode 0, so this callback writes metadata and does
        // not forward a text classification call.
        request.setSettingMetadata(new OcrMetadataSetter(this.$inputPath, this.$outputPath, this.$ocrResult, this.$ocrResultV2, this.$enableSis));
        request.setInputBuffer(new BitmapBufferSetter(this.$bitmap, 0));
        return Unit.INSTANCE;
    }
}
