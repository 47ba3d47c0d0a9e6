/*
 * Stand-in for com.samsung.vcore.sum.core.types.SplitType of the vendor's bundled media library
 * (vcore SUM): how parallel filters divide one input.
 */
package com.samsung.vcore.sum.core.types;

public enum SplitType {
    ALPHA
}
