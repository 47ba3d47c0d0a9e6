/*
 * Binds a MediaFilterBase to a Function over Enum keys: kind 0 passes the filter and the key to
 * mapKey, and any other kind passes them to resolveKey, so the filter acts as a fixed first
 * argument.
 */
package com.samsung.vcore.sum.core.filter;

import java.util.function.Function;

public final class MediaFilterFunction implements Function {
    public final int kind;
    public final MediaFilterBase filter;

    public MediaFilterFunction(MediaFilterBase mediaFilterBase, int kind) {
        this.kind = kind;
        this.filter = mediaFilterBase;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return MediaFilterBase.mapKey(this.filter, (Enum) obj);
            default:
                return MediaFilterBase.resolveKey(this.filter, (Enum) obj);
        }
    }
}
