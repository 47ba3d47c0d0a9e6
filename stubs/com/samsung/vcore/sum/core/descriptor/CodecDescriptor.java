/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.CodecDescriptor of the vendor's bundled media library
 * (vcore SUM): the descriptor of an encoder or decoder: raw media types are encoded, compressed ones decoded.
 */
package com.samsung.vcore.sum.core.descriptor;

public class CodecDescriptor extends MFDescriptor {
}
