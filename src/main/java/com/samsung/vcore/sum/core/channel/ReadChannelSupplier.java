/*
 * Supplies a value from one of two static methods of StapleSurfaceReadChannel, picked by `kind`: 0
 * calls lambda$getInputSurface$0, and any other value calls lambda$registerCallback$4. Both
 * receive the stored channel, and nothing is cached, so every get repeats the call.
 */
package com.samsung.vcore.sum.core.channel;

import java.util.function.Supplier;

public final class ReadChannelSupplier implements Supplier {
    public final /* synthetic */ int kind;
    public final /* synthetic */ StapleSurfaceReadChannel stapleSurfaceReadChannel;

    public /* synthetic */ ReadChannelSupplier(StapleSurfaceReadChannel stapleSurfaceReadChannel, int i) {
        this.kind = i;
        this.stapleSurfaceReadChannel = stapleSurfaceReadChannel;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return StapleSurfaceReadChannel.lambda$getInputSurface$0(this.stapleSurfaceReadChannel);
            default:
                return StapleSurfaceReadChannel.lambda$registerCallback$4(this.stapleSurfaceReadChannel);
        }
    }
}
