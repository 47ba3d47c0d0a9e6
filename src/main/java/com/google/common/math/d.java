package com.google.common.math;

import app.popup.ComposeMath;

import java.util.function.BinaryOperator;

/**
 * Joins two strings with ", " (the reduce step of the latest-media queries' id and path lists).
 * Both arguments are cast to String, so a wrong type throws ClassCastException.
 */
final public class d implements BinaryOperator {
    public final int a;
    public d(int kind) {
        this.a = kind;
    }

    @Override
    public final Object apply(Object first, Object second) {
        // Every kind takes the same string join as case 2.
        switch (this.a) {
            case 2:
                return ComposeMath.concatThree((String) first, ", ", (String) second);
            default:
                return ComposeMath.concatThree((String) first, ", ", (String) second);
        }
    }
}
