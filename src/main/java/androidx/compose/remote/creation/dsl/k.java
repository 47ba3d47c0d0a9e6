/*
 * Holds a fixed index and, on invoke, casts the argument to the scope type the chosen RcScope
 * helper requires, then returns that helper's result. Most indexes take a plain RcScope. Indexes
 * 0, 7, 9, 10 and 13 and the default need row, column, flow, box, collapsible row and collapsible
 * column scopes.
 */
package androidx.compose.remote.creation.dsl;

import functions.FloatConsumer;

/**
 * Merged single-argument lambda passing a scope to one of RcScope's static helpers; {@code a}
 * selects which.
 */
public final class k implements FloatConsumer {
    public final int a;
    public k(int index) {
        a = index;
    }
    @Override
    public final Object invoke(Object it) {
        // The index is never range-checked, so a wrong scope type surfaces as a
        // ClassCastException.
        return switch (a) {
            case 0 -> RcScope.l((RcRowScope) it);
            case 1 -> RcScope.k((RcScope) it);
            case 2 -> RcScope.c((RcScope) it);
            case 3 -> RcScope.o((RcScope) it);
            case 4 -> RcScope.n((RcScope) it);
            case 5 -> RcScope.d((RcScope) it);
            case 6 -> RcScope.f((RcScope) it);
            case 7 -> RcScope.m((RcColumnScope) it);
            case 8 -> RcScope.q((RcScope) it);
            case 9 -> RcScope.h((RcFlowScope) it);
            case 10 -> RcScope.g((RcBoxScope) it);
            case 11 -> RcScope.i((RcScope) it);
            case 12 -> RcScope.b((RcScope) it);
            case 13 ->
                    RcScope.p((RcCollapsibleRowScope) it);
            case 14 ->
                    RcScope.j((RcScope) it);
            case 15 -> RcScope.e((RcScope) it);
            case 16 -> RcScope.r((RcScope) it);
            // Index 17 and any other unmatched value, including negatives, land here and need an
            // RcCollapsibleColumnScope.
            default -> RcScope.a((RcCollapsibleColumnScope) it);
        };
    }
}
