/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.DecorateStreamPluginDescriptor of the vendor's bundled media library
 * (vcore SUM): the descriptor of a stream plug-in operator that wraps another filter (its successor descriptor).
 */
package com.samsung.vcore.sum.core.descriptor;

public class DecorateStreamPluginDescriptor extends StreamPluginDescriptor {
}
