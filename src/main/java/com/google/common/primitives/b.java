package com.google.common.primitives;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;

/**
 * Feeds each int to the target held in b, chosen by a. b must have the type that branch casts to,
 * or accept throws ClassCastException.
 */
final public class b implements IntConsumer {
    public final int a;
    public final Object b;

    public b(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(int i) {
        int kind = this.a;
        Object obj = this.b;
        switch (kind) {
            case 0:
                ((ImmutableIntArray.Builder) obj).add(i);
                return;
            // Boxes each value, so values outside the Integer cache (-128 to 127) allocate on
            // every call.
            case 2:
                ((ArrayList) obj).add(Integer.valueOf(i));
                return;
            // Every other kind overwrites the counter, so only the last int accepted is kept.
            default:
                ((AtomicInteger) obj).set(i);
                return;
        }
    }
}
