/*
 * Wraps a bitmap as a callback that, given a session request's buffer setter, adds that bitmap at
 * buffer index 0 and returns Unit.
 */
package app.lordavo;

import android.graphics.Bitmap;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.Unit;

public final class BitmapBufferSetter implements kotlin.jvm.functions.Function1 {
    public final Bitmap $bitmap;
    public final int classId;

    public BitmapBufferSetter(Bitmap $bitmap, int i) {
        this.classId = i;
        this.$bitmap = $bitmap;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a FenveRiaSessionRequest.BufferSetter.
        FenveRiaSessionRequest.BufferSetter bufferSetter = (FenveRiaSessionRequest.BufferSetter) obj;
        // Both branches make the same add(0, bitmap) call, so classId does not change what ends up
        // in the buffer.
        switch (this.classId) {
            case 0:
                FenveRiaSessionRequest.BufferSetter rgbaBuffer = bufferSetter;
                rgbaBuffer.add(0, this.$bitmap);
                break;
            default:
                FenveRiaSessionRequest.BufferSetter input = bufferSetter;
                input.add(0, this.$bitmap);
                break;
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
