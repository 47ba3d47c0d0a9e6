/*
 * Function that applies a stored target Class to each MediaBuffer it receives. Select picks
 * whether the buffer is collected, derived, cast, converted or extracted as that type, through
 * static helpers on CollectBufferGroup, DeriveBufferGroup and MutableMediaBuffer.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.function.Function;

public final class ClassBufferFunction implements Function {
    public final int select;
    public final Class type;

    public ClassBufferFunction(Class type, int select) {
        this.select = select;
        this.type = type;
    }

    @Override
    public final Object apply(Object t) {
        Object filter;
        switch (this.select) {
            case 0:
                filter = CollectBufferGroup.collectAs(this.type, (MediaBuffer)t);
                break;
            case 1:
                filter = DeriveBufferGroup.deriveAs(this.type, (MediaBuffer)t);
                break;
            case 2:
                filter = MutableMediaBuffer.castTo(this.type, (MediaBuffer)t);
                break;
            case 3:
                filter = MutableMediaBuffer.convertTo(this.type, (MediaBuffer)t);
                break;
            // Select 4 and every unlisted code reach extractAs.
            default:
                filter = MutableMediaBuffer.extractAs(this.type, (MediaBuffer)t);
                break;
        }
        return filter;
    }
}
