/*
 * Predicate that compares each tested value with one stored target; select decides both their
 * types and the rule. The cases are a MediaBufferBase against a map entry, two Pairs, a Class
 * against a String, two Strings by equals, and two DataTypes for any other code.
 */
package com.samsung.vcore.sum.core.buffer;

import androidx.core.util.Pair;

import com.samsung.vcore.sum.core.types.DataType;

import java.util.Map;
import java.util.function.Predicate;

public final class PredicateSwitch implements Predicate {
    public final int select;
    public final Object target;

    public PredicateSwitch(Object target, int select) {
        this.select = select;
        this.target = target;
    }

    @Override
    public final boolean test(Object t) {
        boolean matches;
        switch (this.select) {
            case 0:
                matches = MediaBufferBase.matchesEntry((MediaBufferBase) this.target, (Map.Entry)t);
                break;
            case 1:
                matches = BufferExtension.pairMatches((Pair) this.target, (Pair)t);
                break;
            case 2:
                matches = BufferExtension.classMatches((Class)this.target, (String)t);
                break;
            case 3:
                // String.equals is case-sensitive and returns false for a null argument, but a
                // null target throws NullPointerException here.
                matches = ((String) this.target).equals((String)t);
                break;
            default:
                matches = MediaBufferFileWriter.isSameType((DataType) this.target, (DataType)t);
                break;
        }
        return matches;
    }
}
