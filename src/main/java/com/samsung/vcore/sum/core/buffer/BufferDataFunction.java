/*
 * Function that maps a MediaBuffer to a data object: select 0 returns the buffer's getDataClass,
 * and any other select returns MutableMediaBuffer.dataOf.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.function.Function;

public final class BufferDataFunction implements Function {
    public final int select;

    public BufferDataFunction(int select) {
        this.select = select;
    }

    @Override
    public final Object apply(Object t) {
        Object dataClass;
        // Both branches cast the input to MediaBuffer, so a non-buffer argument throws
        // ClassCastException before either call runs.
        switch (this.select) {
            case 0:
                dataClass = ((MediaBuffer)t).getDataClass();
                break;
            default:
                dataClass = MutableMediaBuffer.dataOf((MediaBuffer) t);
                break;
        }
        return dataClass;
    }
}
