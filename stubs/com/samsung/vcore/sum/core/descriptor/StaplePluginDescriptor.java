/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.StaplePluginDescriptor of the vendor's bundled media library
 * (vcore SUM): the descriptor of one operator of a plug-in class, run as a filter.
 */
package com.samsung.vcore.sum.core.descriptor;

public class StaplePluginDescriptor extends StapleDescriptor {
}
