/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.DecorateDescriptor of the vendor's bundled media library
 * (vcore SUM): the descriptor of a filter that wraps another (its successor descriptor) and runs around it.
 */
package com.samsung.vcore.sum.core.descriptor;

public class DecorateDescriptor extends StapleDescriptor {
}
