/*
 * Turns each int it accepts into an action on one target chosen at construction: kind 0 appends to
 * an ImmutableIntArray.Builder, kind 2 boxes and appends to an ArrayList, and every other kind
 * overwrites an AtomicInteger.
 */
package com.google.common.primitives;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;

final public class b implements IntConsumer {
    public final int a;
    public final Object b;

    public b(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void accept(int value) {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                ((ImmutableIntArray.Builder) target).add(value);
                return;
            case 2:
                ((ArrayList) target).add(Integer.valueOf(value));
                return;
            default:
                ((AtomicInteger) target).set(value);
                return;
        }
    }
}
