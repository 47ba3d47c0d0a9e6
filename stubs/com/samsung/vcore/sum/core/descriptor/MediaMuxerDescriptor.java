/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.MediaMuxerDescriptor of the vendor's bundled media library
 * (vcore SUM): the descriptor of the muxer that writes encoded tracks into a file of the given format.
 */
package com.samsung.vcore.sum.core.descriptor;

public class MediaMuxerDescriptor extends MFDescriptor {
}
