package com.samsung.android.sum.core;

import java.util.function.Function;

/**
 * The mappings Tag hands to Optional.map: kind 2 reads a tag's primary name, kind 3 its secondary
 * one.
 */
public final class ButtonConditionProvider implements Function<Object, String> {
    public final int kind;

    public ButtonConditionProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final String apply(Object obj) {
        switch (this.kind) {
            case 2:
                return ((Tag) obj).getPrimary();
            case 3:
                return ((Tag) obj).getSecondary();
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
