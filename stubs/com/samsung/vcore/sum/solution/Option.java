/*
 * Stand-in for com.samsung.vcore.sum.solution.Option of the vendor's bundled media library (vcore
 * SUM): a solution's options, with keys of its own made apart from the library's.
 */
package com.samsung.vcore.sum.solution;

import com.samsung.vcore.sum.core.graph.Graph;

public class Option extends Graph.Option {

    /** Keys of a solution's own options lie above this, one per index. */
    private static final int CUSTOM_OPTION_BASE = 0x10000;

    public static int makeCustomOption(int index) {
        return CUSTOM_OPTION_BASE + index;
    }
}
