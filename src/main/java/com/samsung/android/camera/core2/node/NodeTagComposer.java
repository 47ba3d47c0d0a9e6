/*
 * Single-method contract that builds a NodeTag from a string, so lambdas fit.
 */
package com.samsung.android.camera.core2.node;

@FunctionalInterface
public interface NodeTagComposer {
    NodeTag compose(String input);
}
