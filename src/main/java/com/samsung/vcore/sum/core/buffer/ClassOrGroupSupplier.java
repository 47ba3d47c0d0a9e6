/*
 * Supplier that builds a description from one stored target, whose expected type depends on
 * select: a Class for 0, a DeriveBufferGroup for 1, a GenericMediaBuffer for 2 and a
 * MediaBufferGroup for anything else.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.function.Supplier;

public final class ClassOrGroupSupplier implements Supplier {
    public final int select;
    public final Object target;

    public ClassOrGroupSupplier(Object target, int select) {
        this.select = select;
        this.target = target;
    }

    @Override
    public final Object get() {
        // The target is cast only inside get, so a wrong pairing of target and select throws
        // ClassCastException on every call, not at construction.
        Object group;
        switch (this.select) {
            case 0:
                group = BufferExtension.describeClass((Class) this.target);
                break;
            case 1:
                group = DeriveBufferGroup.describeGroup((DeriveBufferGroup) this.target);
                break;
            case 2:
                group = GenericMediaBuffer.describeBuffer((GenericMediaBuffer) this.target);
                break;
            default:
                group = MediaBufferGroup.describeMembers((MediaBufferGroup) this.target);
                break;
        }
        return group;
    }
}
