package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

/**
 * Each get returns Striped.b of the stored count for kind 0, and Striped.a of it for any other
 * kind.
 */
final public class t_2 implements Supplier {
    public final int b;
    public final int a;

    /**
     * The first argument is the count and the second is the kind.
     */
    public t_2(int i, int i2) {
        this.a = i2;
        this.b = i;
    }

    @Override 
    public final Object get() {
        int kind = this.a;
        int count = this.b;
        switch (kind) {
            case 0:
                return Striped.b(count);
            default:
                return Striped.a(count);
        }
    }
}
