/*
 * Request-setup callback that tags a watermark request with a bitmap's color space and hands it
 * the bitmap as input. invoke copies the template, binds the request from its second argument and
 * runs invokeSuspend at once, which never suspends and returns Unit. The request must be non-null,
 * because both setters dereference it.
 */
package app.watermark;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.util.Log;

import app.eltevan.ResultDispatcher;

import app.lordavo.BitmapBufferSetter;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;
import com.samsung.android.vexfwk.sdk.watermark.FenveRiaInvisibleWatermark;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/** Stores the bitmap's color space in the request metadata and sets the bitmap as input buffer. */
public final class ColorSpaceApplier extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final Bitmap bitmap;
    /**
     * Set only on the copy that invoke makes; it stays null on the template.
     */
    public FenveRiaSessionRequest request;

    public ColorSpaceApplier(Bitmap bitmap, Continuation continuation) {
        super(3, continuation);
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        // A fresh copy leaves the shared template's request field untouched; the first argument is
        // ignored.
        ColorSpaceApplier applier = new ColorSpaceApplier(this.bitmap, (Continuation) o3);
        applier.request = (FenveRiaSessionRequest) o2;
        Unit unit = Unit.INSTANCE;

        applier.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);

        FenveRiaSessionRequest request = this.request;
        Bitmap bitmap = (Bitmap) this.bitmap;

        // A bitmap without a color space skips the metadata and the log but still gets its input
        // buffer.
        ColorSpace colorSpace = bitmap.getColorSpace();
        if (colorSpace != null) {
            request.setSettingMetadata(new ResultDispatcher(colorSpace.getId(), 5));
            Log.d(FenveRiaInvisibleWatermark.TAG,
                    "Color space ID stored in metadata: " + colorSpace.getId() + " (" + colorSpace.getName() + ")");
        }

        request.setInputBuffer(new BitmapBufferSetter(bitmap, 1));
        return Unit.INSTANCE;
    }
}
