/*
 * Adapts one of two static calls to Supplier, chosen by a kind fixed at construction: kind 0
 * passes the captured object to MPBufferChannel.describeMetaPack, and any other kind passes it to
 * MPStoreInfo.defaultToString.
 */
package com.samsung.android.motionphoto;

import java.util.function.Supplier;

public final /* synthetic */ class ChannelInfoSupplier implements Supplier {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ ChannelInfoSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        Object target = this.target;
        // The cast depends on kind, so a target of the wrong class for its kind throws
        // ClassCastException on get.
        switch (i) {
            case 0:
                return MPBufferChannel.describeMetaPack((MPBufferChannel) target);
            default:
                return MPStoreInfo.defaultToString((MPStoreInfo) target);
        }
    }
}
