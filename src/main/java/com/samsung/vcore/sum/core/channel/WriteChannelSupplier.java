/*
 * Supplies a value from StapleSurfaceWriteChannel on demand: kind 0 calls
 * lambda$getOrCreateOutputSurface$0, and any other kind calls lambda$fixEmptyWriterState$6, each
 * with the stored channel. Nothing is cached, so every get runs the call again.
 */
package com.samsung.vcore.sum.core.channel;

import java.util.function.Supplier;

public final class WriteChannelSupplier implements Supplier {
    public final /* synthetic */ int kind;
    public final /* synthetic */ StapleSurfaceWriteChannel stapleSurfaceWriteChannel;

    public /* synthetic */ WriteChannelSupplier(StapleSurfaceWriteChannel stapleSurfaceWriteChannel, int i) {
        this.kind = i;
        this.stapleSurfaceWriteChannel = stapleSurfaceWriteChannel;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return StapleSurfaceWriteChannel.lambda$getOrCreateOutputSurface$0(this.stapleSurfaceWriteChannel);
            default:
                return StapleSurfaceWriteChannel.lambda$fixEmptyWriterState$6(this.stapleSurfaceWriteChannel);
        }
    }
}
