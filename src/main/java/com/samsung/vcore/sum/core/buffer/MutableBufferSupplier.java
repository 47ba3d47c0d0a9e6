/*
 * Supplier bound to one MutableMediaBuffer that returns, on each get, a content description for
 * select 0, the buffer's fixed format for select 1, or a state description for any other select.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.function.Supplier;

public final class MutableBufferSupplier implements Supplier {
    public final int select;
    public final MutableMediaBuffer buffer;

    public MutableBufferSupplier(MutableMediaBuffer buffer, int select) {
        this.select = select;
        this.buffer = buffer;
    }

    @Override
    public final Object get() {
        // Holds the result of every branch, whatever its name suggests.
        Object documentId;
        switch (this.select) {
            case 0:
                documentId = MutableMediaBuffer.describeContent(this.buffer);
                break;
            case 1:
                documentId = this.buffer.getFixedFormat();
                break;
            default:
                documentId = MutableMediaBuffer.describeState(this.buffer);
                break;
        }
        return documentId;
    }
}
