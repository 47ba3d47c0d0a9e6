/*
 * Names the image-reader slots: two previews, ordered picture streams in compressed, uncompressed
 * or raw form, picture depth and a thumbnail.
 */
package com.samsung.android.camera.core2.container;

public enum ImageReaderType {
    // @formatter:off
    MAIN_PREVIEW,
    SUB_PREVIEW,
    FIRST_COMPRESSED_PICTURE, FIRST_UNCOMPRESSED_PICTURE, FIRST_RAW_PICTURE,
    SECOND_COMPRESSED_PICTURE, SECOND_UNCOMPRESSED_PICTURE, SECOND_RAW_PICTURE,
    THIRD_UNCOMPRESSED_PICTURE, THIRD_RAW_PICTURE,
    FOURTH_UNCOMPRESSED_PICTURE, FOURTH_RAW_PICTURE,
    FIFTH_RAW_PICTURE, SIXTH_RAW_PICTURE, PICTURE_DEPTH,

    THUMBNAIL,
    // @formatter:on
}
