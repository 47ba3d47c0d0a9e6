/*
 * Maps an ImageWriter through one of four static methods of StapleSurfaceWriteChannel chosen by
 * `kind`, passing the stored channel first and the writer second, and returns that method's
 * result. Kinds 0, 1 and 2 select lambda$updateWriter$5, lambda$getAttachedSurface$2 and
 * lambda$createSurface$3, and any other value selects lambda$unwrapWriter$1.
 */
package com.samsung.vcore.sum.core.channel;

import android.media.ImageWriter;

import java.util.function.Function;

public final class WriteChannelFunction implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ StapleSurfaceWriteChannel stapleSurfaceWriteChannel;

    public /* synthetic */ WriteChannelFunction(StapleSurfaceWriteChannel stapleSurfaceWriteChannel, int i) {
        this.kind = i;
        this.stapleSurfaceWriteChannel = stapleSurfaceWriteChannel;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Input that is not an ImageWriter fails the cast before any method runs.
        switch (this.kind) {
            case 0:
                return StapleSurfaceWriteChannel.lambda$updateWriter$5(this.stapleSurfaceWriteChannel, (ImageWriter) obj);
            case 1:
                return StapleSurfaceWriteChannel.lambda$getAttachedSurface$2(this.stapleSurfaceWriteChannel, (ImageWriter) obj);
            case 2:
                return StapleSurfaceWriteChannel.lambda$createSurface$3(this.stapleSurfaceWriteChannel, (ImageWriter) obj);
            default:
                return StapleSurfaceWriteChannel.lambda$unwrapWriter$1(this.stapleSurfaceWriteChannel, (ImageWriter) obj);
        }
    }
}
