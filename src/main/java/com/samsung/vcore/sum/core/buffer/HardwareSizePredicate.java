/*
 * IntPredicate that checks a size against a stored limit: through HardwareBufferHelper for mode 0,
 * or inline for any other mode.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.function.IntPredicate;

public final class HardwareSizePredicate implements IntPredicate {
    public final int mode;
    public final int limit;

    public HardwareSizePredicate(int limit, int mode) {
        this.mode = mode;
        this.limit = limit;
    }

    @Override // java.util.function.IntPredicate
    public final boolean test(int size) {
        boolean supported;
        switch (this.mode) {
            case 0:
                supported = HardwareBufferHelper.isSupportedSize(this.limit, size);
                break;
            default:
                // Accepts sizes above 1000 up to and including the limit. With limit 4096, sizes
                // 1000 and 4097 fail while 1001 and 4096 pass; a limit of 1000 or less rejects
                // every size.
                supported = size > 1000 && size <= this.limit;
                break;
        }
        return supported;
    }
}
