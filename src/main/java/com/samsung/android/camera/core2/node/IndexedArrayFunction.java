/*
 * Maps an int to an object in one of three ways, chosen by the kind fixed at construction: a
 * RuntimeProperty lookup, a delegated NativeNode call, or a new Class array of that length.
 */
package com.samsung.android.camera.core2.node;

import matchers.DbIdFilterMatcher;

import java.util.Arrays;
import java.util.function.IntFunction;

public final class IndexedArrayFunction implements IntFunction {
    public final int kind;

    public IndexedArrayFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        switch (this.kind) {
            case 0:
                // If several constants match, findAny may return any of them; if none matches, the
                // result is null.
                return Arrays.stream(NodeFeature.RuntimeProperty.values()).filter(new DbIdFilterMatcher(i, 7)).findAny().orElse(null);
            case 1:
                return NativeNode.createRuntimePropertyArray(i);
            default:
                return new Class[i];
        }
    }
}
