/*
 * Maps the outcome of an invisible-watermark embed session to a FenveRiaInvisibleWatermark.Result.
 * invokeSuspend first passes the wrapped value to o.a and, if it returns a Throwable, logs it and
 * rethrows it. Otherwise it reads RESULT_CODE and gathers output buffers from every partial
 * result. It then converts the buffer picked by w_2.R0 to a Bitmap in the color space given by
 * COLOR_SPACE, and copies the source bitmap's gain map onto that bitmap. A missing result code, a
 * null buffer or a null bitmap gives Error(PROCESS_FAIL), and a code other than OK gives Error
 * with that code. Only a converted bitmap gives EmbedSuccess.
 */
package com.samsung.android.vexfwk.sdk.watermark;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Gainmap;
import android.util.Log;

import com.samsung.android.vexfwk.hardware.VexFwkHardwareBufferNative;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.fenveria.param.FenveRiaNodeResultCode;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaBuffer;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionPartialResult;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import si.o;

import ti.w_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Coroutine body that turns a session result into the watermarked bitmap or an error. */
public final class WatermarkEmbedResultMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Input bitmap of the embed; only its gain map is read here.
     */
    public final Bitmap sourceBitmap;
    public Object receiver;

    public WatermarkEmbedResultMapper(Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.sourceBitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WatermarkEmbedResultMapper watermarkEmbedResultMapper = new WatermarkEmbedResultMapper(this.sourceBitmap, continuation);
        watermarkEmbedResultMapper.receiver = obj;
        return watermarkEmbedResultMapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object value = ((o) obj).a;
        Continuation continuation = (Continuation) obj2;
        return ((WatermarkEmbedResultMapper) create(new o(value), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A non-null Throwable ends the mapping before any metadata is read.
        Throwable exceptionOrNull = o.a(((o) this.receiver).a);
        if (exceptionOrNull != null) {
            Log.e(FenveRiaInvisibleWatermark.TAG, "Failed to process request", exceptionOrNull);
            // sneakyThrow never returns, so the throwable leaves unwrapped even if it is checked;
            // the throw keyword only satisfies the compiler.
            throw sneakyThrow(exceptionOrNull);
        }
        FenveRiaSessionTotalResult fenveRiaSessionTotalResult = (FenveRiaSessionTotalResult) ((o) this.receiver).a;
        // A missing result code counts as PROCESS_FAIL, never as success.
        Object obj = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.RESULT_CODE.INSTANCE);
        if (obj == null) {
            return new FenveRiaInvisibleWatermark.Result.Error(FenveRiaNodeResultCode.PROCESS_FAIL);
        }
        FenveRiaNodeResultCode resultCode = (FenveRiaNodeResultCode) obj;
        // Any code other than OK returns at once with that code, and no buffers are read.
        if (resultCode != FenveRiaNodeResultCode.OK) {
            return new FenveRiaInvisibleWatermark.Result.Error(resultCode);
        }
        Iterable partialResults = fenveRiaSessionTotalResult.getPartialResults();
        Collection outputBuffers = new ArrayList();
        Iterator it = partialResults.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            FenveRiaSessionPartialResult partialResult = (FenveRiaSessionPartialResult) element;
            Iterable buffers = partialResult.getOutputBuffers();
            // Buffers are added in the order of the partial results, each partial result's buffers
            // in turn.
            ti.b0_2.w0(outputBuffers, buffers);
        }
        FenveRiaBuffer fenveRiaBuffer = (FenveRiaBuffer) w_2.R0((List) outputBuffers);
        Bitmap bitmap = null;
        if (fenveRiaBuffer != null) {
            ColorSpace colorSpace = null;
            // COLOR_SPACE is used as an index into ColorSpace.Named.values(); for example, 0
            // selects SRGB, the first constant.
            Integer colorSpaceId = (Integer) fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.COLOR_SPACE.INSTANCE);
            if (colorSpaceId != null) {
                int id = colorSpaceId.intValue();
                try {
                    // An id outside the array throws, the catch below logs it, and colorSpace
                    // stays null, so the conversion still runs with a null color space.
                    colorSpace = ColorSpace.get(ColorSpace.Named.values()[id]);
                } catch (Exception e) {
                    Log.w(FenveRiaInvisibleWatermark.TAG, "Failed to get ColorSpace from ID " + colorSpaceId + ": " + e.getMessage());
                }
            }
            bitmap = VexFwkHardwareBufferNative.Companion.convertToBitmap(fenveRiaBuffer.getHardwareBuffer(), true, colorSpace);
        }
        // A null bitmap, from a missing buffer or a failed conversion, skips to PROCESS_FAIL
        // below.
        if (bitmap != null) {
            try {
                Gainmap sourceGainmap = this.sourceBitmap.getGainmap();
                if (sourceGainmap != null) {
                    bitmap.setGainmap(sourceGainmap);
                    Log.d(FenveRiaInvisibleWatermark.TAG, "Gain map preserved from input to output bitmap for HDR");
                }
            } catch (Exception e2) {
                Log.w(FenveRiaInvisibleWatermark.TAG, "Failed to preserve gain map: " + e2.getMessage());
            }
            return new FenveRiaInvisibleWatermark.Result.EmbedSuccess(bitmap);
        }
        return new FenveRiaInvisibleWatermark.Result.Error(FenveRiaNodeResultCode.PROCESS_FAIL);
    }

    /** Rethrows a throwable without declaring it as checked. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
