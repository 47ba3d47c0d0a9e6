/*
 * Stand-in for com.samsung.vcore.sum.core.types.MediaType of the vendor's bundled media library
 * (vcore SUM): the kind of media a buffer or track carries.
 */
package com.samsung.vcore.sum.core.types;

public enum MediaType {
    RAW_AUDIO,
    RAW_VIDEO,
    COMPRESSED_AUDIO,
    COMPRESSED_VIDEO,
    COMPRESSED_IMAGE,
    META
}
