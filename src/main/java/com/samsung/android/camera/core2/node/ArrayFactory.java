package com.samsung.android.camera.core2.node;

import app.accessibility.delegate.MatchPredicate;

import java.util.Arrays;
import java.util.function.IntFunction;

/**
 * Int-keyed factory
 * Looks up a runtime property, asks NativeNode, or creates a Class array, depending on type.
 */
public final class ArrayFactory implements IntFunction {

    public final int type;

    public ArrayFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(int value) {
        switch (type) {
            case 0:
                // Returns any RuntimeProperty that MatchPredicate accepts for value, or null when
                // none matches. If several match, findAny does not promise which one.
                return Arrays.stream(NodeFeature.RuntimeProperty.values())
                        .filter(new MatchPredicate(value, 7))
                        .findAny()
                        .orElse(null);
            case 1:
                return NativeNode.createRuntimePropertyArray(value);
            // value is the array length, so a negative value throws NegativeArraySizeException.
            default:
                return new Class[value];
        }
    }
}
