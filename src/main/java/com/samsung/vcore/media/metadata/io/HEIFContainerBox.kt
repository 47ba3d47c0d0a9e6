package com.samsung.vcore.media.metadata.io

/**
 * Representation of an ISO box.
 */
data class HEIFContainerBox(
    /** Box type. */
    val type: String,

    /** Length of the box in bytes. */
    var size: Long,

    /** File offset to the start of the box. */
    val fileOffset: Long,

    /** Raw box data, if any. */
    var data: ByteArray? = null
)
