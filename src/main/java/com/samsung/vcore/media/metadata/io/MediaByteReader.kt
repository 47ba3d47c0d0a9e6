/*
 * Reads a byte range at a position, as an array or into a supplied ByteBuffer.
 */
package com.samsung.vcore.media.metadata.io

import java.nio.ByteBuffer

internal interface MediaByteReader {
    fun read(position: Long, length: Long): ByteArray
    fun read(position: Long, length: Long, buffer: ByteBuffer)
}
