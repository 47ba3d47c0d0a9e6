/*
 * Predicate whose kind picks the test: kind 0 checks that a DynamicShotMode property is in the
 * EnumSet operand, and any other kind asks FrameRate.matches whether the tested FrameRate fits the
 * Rational operand.
 */
package com.samsung.android.camera.core2.container;

import android.util.Rational;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.function.Predicate;

public final class SetOrRatePredicate implements Predicate {
    public final int kind;
    public final Serializable operand;

    public SetOrRatePredicate(Serializable operand, int kind) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public boolean test(Object o) {
        boolean matches;
        // The operand and the tested object must be the types their kind expects, or a cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                matches = ((EnumSet)this.operand).contains((DynamicShotMode.Property)o);
                break;
            default:
                matches = FrameRate.matches((Rational) this.operand, (FrameRate) o);
                break;
        }
        return matches;
    }
}
