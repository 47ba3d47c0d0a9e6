/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.StreamPluginDescriptor of the vendor's bundled media library
 * (vcore SUM): the descriptor of a plug-in operator that takes a stream of buffers (of the given media types) rather than one.
 */
package com.samsung.vcore.sum.core.descriptor;

public class StreamPluginDescriptor extends StaplePluginDescriptor {
}
