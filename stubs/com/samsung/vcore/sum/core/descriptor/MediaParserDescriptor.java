/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.MediaParserDescriptor of the vendor's bundled media library
 * (vcore SUM): the descriptor of the parser that reads the tracks of a media file as compressed buffers.
 */
package com.samsung.vcore.sum.core.descriptor;

public class MediaParserDescriptor extends MFDescriptor {
}
