/*
 * Maps its input to an Iterable according to kind. Kind 0, which INSTANCE uses, builds a new list
 * holding a() of each element of an r0_2's f() collection. Any other kind returns a wj.d's f()
 * collection directly.
 */
package util.iterable;

import util.iterable.e;

import java.util.ArrayList;
import java.util.Collection;

import ti.f0_2;
import ti.x_2;

import zj.r0_2;

public final class IterableMapper implements vl.a_2 {

    public static final IterableMapper INSTANCE = new IterableMapper(0);

    public final int kind;

    public IterableMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Iterable b(Object p1) {
        switch (kind) {
            case 0: {
                r0_2 descriptor = (r0_2) p1;
                int unused = e.a;
                Collection overridden = descriptor.f();
                ArrayList originals = new ArrayList<>(x_2.r0(overridden, 10));
                for (Object item : overridden) {
                    originals.add(((r0_2) item).a());
                }
                return originals;
            }
            default: {
                wj.d descriptor = (wj.d) p1;
                Collection collection = descriptor != null ? descriptor.f() : null;
                // A null input and a null f() result both yield f0_2.a.
                return collection != null ? (Iterable) collection : f0_2.a;
            }
        }
    }
}
