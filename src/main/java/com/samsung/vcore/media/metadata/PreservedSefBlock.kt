/*
 * Holds one preserved SEF block's name, marker, flags and raw bytes.
 */
package com.samsung.vcore.media.metadata

data class PreservedSefBlock(
    val name: String,
    val marker: Int,
    val flags: Int,
    val bytes: ByteArray
)
