/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.StapleDescriptor of the vendor's bundled media library
 * (vcore SUM): the descriptor of a filter of the media library or of a service's package, named by its filter id.
 */
package com.samsung.vcore.sum.core.descriptor;

public class StapleDescriptor extends MFDescriptor {
}
